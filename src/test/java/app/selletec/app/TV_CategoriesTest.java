/*
 * Checks the category grid that login opens: cell titles and flags, the column count per
 * orientation, the list download that the first category tap triggers, and the two refusals. Every
 * test logs in through Support.grid against TvServer, so categories and counts come from that
 * server. A tap opens Player only through the next started intent, which the tests read from the
 * shadow application.
 */
package app.selletec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 4: the category grid, opening a category, opening the favourites. */
@RunWith(RobolectricTestRunner.class)
public class TV_CategoriesTest {
    @Before
    public void setUp() throws Exception {
        Support.up();
    }

    static String title(TV_Categories grid, int cell) {
        // getChildAt indexes the visible children, which match adapter positions only while the
        // grid is at its top.
        return ((TextView) grid.listcats.getChildAt(cell).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void showsTheFavouritesThenEachCategoryWithItsFlag() throws Exception {
        TV_Categories grid = Support.grid();
        // On the default portrait screen the grid has two columns.
        assertEquals(2, grid.listcats.getNumColumns());
        assertEquals("Favourites (0)", title(grid, 0));
        assertEquals("News (3)", title(grid, 1));
        assertEquals("Kids (0)", title(grid, 3));
        ImageView flag = (ImageView) grid.listcats.getChildAt(2).findViewById(R.id.flag1);
        // Each flag starts as placeholder_flag and changes once its image is loaded. The request
        // for flags/2.png shows that cell 2 loads category 2's image.
        Support.waitFor(() -> shadowOf(flag.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_flag);
        assertTrue(Support.requests("GET /tv/images/flags/2.png") > 0);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void lyingDownTakesAColumnPer175dp() throws Exception {
        // The qualifiers make the screen landscape, 640 by 360 dp.
        assertEquals(4, Support.grid().listcats.getNumColumns());
    }

    @Test
    public void downloadsTheListOnlyWhenTheStampDiffers() throws Exception {
        TV_Categories grid = Support.grid();
        int downloads = Support.requests("POST /tv/list.php");
        // No stamp is saved yet, so this tap downloads the list once behind a progress dialog. The
        // list is saved as list.txt and the login answer's list_last_update as the stamp, and only
        // then does the player start.
        grid.listcats.performItemClick(null, 1, 0);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Downloading List...", shadowOf(dialog).getMessage().toString());
        Intent intent = Support.nextStarted();
        assertEquals("1", intent.getStringExtra("catID"));
        assertEquals("News", intent.getStringExtra("catName"));
        assertEquals(downloads + 1, Support.requests("POST /tv/list.php"));
        assertFalse(dialog.isShowing());
        assertEquals(3, new JSONObject(function.GetData(grid, "list.txt")).getJSONArray("1").length());
        assertEquals(MainActivity.myJSON.getString("list_last_update"), function.GetData(grid, "list_last_update"));

        grid.listcats.performItemClick(null, 2, 0);
        // Read without waiting: with equal stamps nothing is downloaded, so the player intent is
        // already started when the click returns.
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Sports", intent.getStringExtra("catName"));
        assertEquals(downloads + 1, Support.requests("POST /tv/list.php"));
    }

    @Test
    public void aFailedDownloadShowsItsMessage() throws Exception {
        Support.grid();
        // Logging in first fills myJSON. A grid built with an empty code then has its download
        // refused: the toast carries the server's message, the stamp stays unset and nothing
        // starts.
        TV_Categories grid = Robolectric.buildActivity(TV_Categories.class, new Intent().putExtra("code", "")).setup().get();
        grid.listcats.performItemClick(null, 1, 0);
        String toast = Support.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(toast, toast.endsWith("no subscription code"));
        assertEquals("", function.GetData(grid, "list_last_update"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theFavouritesCellWithNoneSaysSo() throws Exception {
        // With no favourites saved, cell 0 only shows a toast and starts nothing.
        Support.grid().listcats.performItemClick(null, 0, 0);
        assertEquals("no favourites !", Support.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
