/*
 * Exercises Player as users reach it: Support logs in, taps a grid cell and starts the Player from
 * the intent that the cell fired. Each test then watches the Player's views and TvServer's request
 * log. Streams on that server end quickly, so reopening, pausing and leaving are checked by
 * counting requests over time with Support.requests and waitAWhile. Favourites are stored in the
 * Favoris preferences under the name "green", and the grid and Player both read them.
 */
package app.selletec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tvserver.TvServer;

/** Jobs 5 to 8: playback, the channel menu, search and favourites, in a Player opened from the grid. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Before
    public void setUp() throws Exception {
        Support.up();
    }

    /**
     * Treats the player as playing only when the loading spinner is hidden and Last_Channel_Status
     * is "1".
     */
    static boolean playing(Player player) {
        return player.LoadingProgressBar.getVisibility() == View.INVISIBLE && player.Last_Channel_Status.equals("1");
    }

    /** Runs the main looper for a second and a half, longer than the stand-in's streams last. */
    static void waitAWhile() throws InterruptedException {
        // Uses waitFor only to keep the main looper running while real time passes. The supplier
        // turns true after 1.5 s, well inside waitFor's 200 rounds.
        long end = System.currentTimeMillis() + 1500;
        Support.waitFor(() -> System.currentTimeMillis() > end);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Calls onKeyDown directly, so the returned flag tells whether Player consumed the key, with
     * no view dispatch involved.
     */
    static boolean key(Player player, int keyCode) {
        return player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void playsTheFirstChannelReopensItsEndAndStopsWhenLeft() throws Exception {
        // Cell 0 is Favourites, so cell 1 is the first category, and the player starts on its
        // first channel, id 101.
        ActivityController<Player> controller = Support.open(Support.grid(), 1);
        Player player = controller.get();
        Support.waitFor(() -> playing(player));
        assertEquals(View.GONE, player.no_signal.getVisibility());
        // The server logs each request with its User-Agent. The expected agent is the xored
        // "SelleTec app" in base64 without wrapping or padding, so it depends on the key loaded at
        // login.
        String agent = Base64.encodeToString(function.XorString("SelleTec app").getBytes("UTF-8"), Base64.NO_WRAP | Base64.NO_PADDING);
        assertTrue(TvServer.requests.contains("GET /tv/live/101 " + agent));

        // A request for 101 beyond the first shows that the player reopened the ended stream on
        // its own.
        int opened = Support.requests("GET /tv/live/101");
        Support.waitFor(() -> Support.requests("GET /tv/live/101") > opened);
        Support.waitFor(() -> playing(player));

        // While paused, no new request may reach the server. Resume must send one again.
        controller.pause();
        int paused = Support.requests("GET /tv/live/101");
        waitAWhile();
        assertEquals(paused, Support.requests("GET /tv/live/101"));
        controller.resume();
        Support.waitFor(() -> Support.requests("GET /tv/live/101") > paused);

        // Back must finish the activity and stop the reconnecting at once, before destroy. Destroy
        // then releases both the media player and LibVLC.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        int left = Support.requests("GET /tv/live/101");
        waitAWhile();
        assertEquals(left, Support.requests("GET /tv/live/101"));
        controller.pause().stop().destroy();
        assertTrue(player.mMediaPlayer.isReleased());
        assertTrue(player.mLibVlc.isReleased());
    }

    @Test
    public void aChannelThatTheServiceLacksShowsNoSignal() throws Exception {
        // The only favourite has an id the server has no stream for. Opening cell 0 tries 999 and
        // must end in the no-signal view with the spinner gone.
        RuntimeEnvironment.getApplication().getSharedPreferences("Favoris", Context.MODE_PRIVATE).edit()
                .putString("green", "[{\"id\":\"999\",\"name\":\"Gone\",\"sub\":\"News\",\"logo\":\"\"}]").commit();
        Player player = Support.open(Support.grid(), 0).get();
        assertEquals("0", player.getIntent().getStringExtra("catID"));
        Support.waitFor(() -> player.no_signal.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.LoadingProgressBar.getVisibility());
    }

    @Test
    public void theMenuListsTheChannelsAndAnswersTapsAndKeys() throws Exception {
        Player player = Support.open(Support.grid(), 2).get();
        // A row shows the channel number, name and category. Its star is empty because no
        // favourite is saved.
        View row = player.listChannels.getChildAt(0);
        assertEquals("1", text(row, R.id.title));
        assertEquals("Football One", text(row, R.id.name));
        assertEquals("Sports", text(row, R.id.sub_title));
        assertEquals(R.drawable.fav_n, shadowOf(((ImageView) row.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId());

        // The first tap on row 2 plays channel 203 and leaves the menu open. A second tap on the
        // row now playing hides the menu.
        player.listChannels.performItemClick(null, 2, 0);
        Support.waitFor(() -> Support.requests("GET /tv/live/203") > 0);
        assertEquals(View.VISIBLE, player.menu.getVisibility());
        player.listChannels.performItemClick(null, 2, 0);
        assertEquals(View.GONE, player.menu.getVisibility());

        player.playerForm.performClick();
        assertEquals(View.VISIBLE, player.menu.getVisibility());
        player.playerForm.performClick();
        assertEquals(View.GONE, player.menu.getVisibility());
        // DPAD_CENTER, ENTER and a digit key all open the menu and are consumed, but none of them
        // closes it. The digit does not show the search field here.
        assertTrue(key(player, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, player.menu.getVisibility());
        assertTrue(key(player, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, player.menu.getVisibility());
        assertTrue(key(player, KeyEvent.KEYCODE_3));
        assertEquals(View.VISIBLE, player.menu.getVisibility());
        assertEquals(View.GONE, player.search.getVisibility());

        // Right and left move the selection ten rows at a time.
        int selected = player.listChannels.getSelectedItemPosition();
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(selected + 10, player.listChannels.getSelectedItemPosition());
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(selected, player.listChannels.getSelectedItemPosition());
    }

    @Test
    public void searchFiltersByNameFromTheFullList() throws Exception {
        Player player = Support.open(Support.grid(), 2).get();
        // The search button swaps itself for the field and raises the keyboard.
        player.search_btn.performClick();
        InputMethodManager keyboard = (InputMethodManager) player.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(View.VISIBLE, player.search.getVisibility());
        assertEquals(View.GONE, player.search_btn.getVisibility());
        // Each filter runs on the full channel list, not on the last result. Narrowing to "TV"
        // leaves 3, and going back to "T" gives 9 again.
        player.search.setText("TV");
        assertEquals(3, player.customAdapter.getCount());
        player.search.setText("T");
        assertEquals(9, player.customAdapter.getCount());
        // Positions now index the filtered list: rows 0 and 1 of the "tv" result are channels 203
        // and 208.
        player.search.setText("tv");
        player.listChannels.performItemClick(null, 0, 0);
        Support.waitFor(() -> Support.requests("GET /tv/live/203") > 0);
        player.listChannels.performItemClick(null, 1, 0);
        Support.waitFor(() -> Support.requests("GET /tv/live/208") > 0);

        // An ACTION_UP at the field's right edge hits its clear icon. The first touch empties the
        // text and restores all 12 channels; the second touch hides the field and brings the
        // button back.
        MotionEvent clear = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, player.search.getRight(), 1, 0);
        player.search.dispatchTouchEvent(clear);
        assertEquals(12, player.customAdapter.getCount());
        assertEquals(View.VISIBLE, player.search.getVisibility());
        player.search.dispatchTouchEvent(clear);
        assertEquals(View.GONE, player.search.getVisibility());
        assertEquals(View.VISIBLE, player.search_btn.getVisibility());

        // A digit key now shows the search field, and the search action on the keyboard hides it.
        key(player, KeyEvent.KEYCODE_1);
        assertEquals(View.VISIBLE, player.search.getVisibility());
        player.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, player.search.getVisibility());
    }

    /**
     * Favourite toasts use a custom layout, so the message is read from its sub_title view, not
     * from the toast text.
     */
    static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.sub_title);
    }

    @Test
    public void theStarAddsAndRemovesAFavouriteThatTheGridFollows() throws Exception {
        TV_Categories grid = Support.grid();
        // Cell 1's first channel is World News. Starring it saves it, and the grid's adapter
        // rebuilds cell 0 with the new count.
        Player player = Support.open(grid, 1).get();
        ImageView star = (ImageView) player.listChannels.getChildAt(0).findViewById(R.id.fav);
        star.performClick();
        assertEquals("Added to favorites!", toast());
        assertEquals(R.drawable.fav_y, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("World News", text(ShadowToast.getLatestToast().getView(), R.id.name));
        View cell = grid.listcats.getAdapter().getView(0, null, grid.listcats);
        assertEquals("Favourites (1)", text(cell, R.id.title));

        // The favourites category lists the saved channel and plays its id, 101.
        Player favourites = Support.open(grid, 0).get();
        assertEquals("Favourites", favourites.cat_title.getText().toString());
        assertEquals("World News", text(favourites.listChannels.getChildAt(0), R.id.name));
        Support.waitFor(() -> Support.requests("GET /tv/live/101") > 0);

        // The first player's star still works after a second player has opened. Unstarring leaves
        // the saved list empty.
        star.performClick();
        assertEquals("Removed from favorites!", toast());
        assertEquals(R.drawable.fav_n, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(0, grid.getAllFavoris("green").length());
    }

    @Test
    public void favouritesKeepEachIdOnceAndMatchWholeIds() throws Exception {
        Player player = Support.open(Support.grid(), 1).get();
        // Adding an id twice keeps one entry, and an empty id is not stored. existFavoris compares
        // whole ids, so "12" doesn't match "123".
        player.addFavoris("123", "A", "News", "", "green");
        player.addFavoris("123", "A", "News", "", "green");
        player.addFavoris("", "B", "News", "", "green");
        assertEquals(1, player.getAllFavoris("green").length());
        assertFalse(player.existFavoris("12", "green"));

        // removeFavoris drops every entry with the id, duplicates included, and keeps the rest in
        // order.
        player.getSharedPreferences("Favoris", Context.MODE_PRIVATE).edit().putString("green",
                "[{\"id\":\"12\"},{\"id\":\"5\"},{\"id\":\"12\"}]").commit();
        player.removeFavoris("12", "green");
        assertEquals("[{\"id\":\"5\"}]", player.getAllFavoris("green").toString());
    }

    @Test
    public void anEmptyCategoryOpensWithNothingToPlay() throws Exception {
        TV_Categories grid = Support.grid();
        // Cell 3, Kids, has no channels. The player opens with an empty list and a toast, and does
        // not finish.
        Player player = Support.open(grid, 3).get();
        assertEquals(0, player.customAdapter.getCount());
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertFalse(player.isFinishing());

        // The saved stamp still equals the login answer's stamp, so the grid reads this empty
        // object instead of downloading again, and category 2 comes out empty.
        function.SetData(grid, "list.txt", "{}");
        assertEquals(0, Support.open(grid, 2).get().customAdapter.getCount());
    }
}
