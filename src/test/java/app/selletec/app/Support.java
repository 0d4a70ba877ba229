/*
 * Helpers that every test shares. up runs first; start or grid logs in; open enters a category;
 * waitFor and requests watch the main looper and the server's request log. The grid and Player are
 * built from the very intents that the app fired, so their extras are the app's own. players is
 * the only state kept between tests, so the next up can stop streams that earlier Players would
 * keep reopening.
 */
package app.selletec.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import tvserver.TvServer;

/** Runs the app as its users do: from MainActivity, against the stand-in server. */
final class Support {
    private static final List<Player> players = new ArrayList<>();

    /** Starts the stand-in server and does the host's part that Robolectric leaves out. */
    static void up() throws Exception {
        // Players left by an earlier test would go on reopening their streams.
        for (Player player : players) player.mMediaPlayer.stop();
        players.clear();
        TvServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until what is awaited is there (not null, not false), and returns it. */
    static <T> T waitFor(Supplier<T> awaited) throws InterruptedException {
        // Each round idles 50 ms of looper time and sleeps 10 ms of real time, so background
        // network threads get about 2 s in all before the timeout.
        for (int i = 0; i < 200; i++) {
            T value = awaited.get();
            // Null and Boolean.FALSE mean not yet. Any other value, 0 and "" included, ends the
            // wait.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static Intent nextStarted() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs what onCreate posted, such as the database callback that sets the key.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logs in from a fresh MainActivity and returns the grid that its answer opens. */
    static TV_Categories grid() throws InterruptedException {
        MainActivity main = start();
        main.code.setText("1234");
        main.login.performClick();
        // The grid is built from the exact intent MainActivity started, so it receives the same
        // code extra.
        return Robolectric.buildActivity(TV_Categories.class, nextStarted()).setup().get();
    }

    /** Taps a grid cell and starts the Player that it opens. */
    static ActivityController<Player> open(TV_Categories grid, int cell) throws InterruptedException {
        grid.listcats.performItemClick(null, cell, 0);
        ActivityController<Player> controller = Robolectric.buildActivity(Player.class, nextStarted()).setup();
        // Remembered so that the next up can stop this player's stream.
        players.add(controller.get());
        return controller;
    }

    /** How many requests for this method and path the stand-in server has had. */
    static int requests(String methodAndPath) {
        // Holds the list's lock while iterating over it.
        synchronized (TvServer.requests) {
            int count = 0;
            // Requiring a space after the path keeps "GET /tv/live/10" from counting requests for
            // 101.
            for (String request : TvServer.requests) if (request.startsWith(methodAndPath + " ")) count++;
            return count;
        }
    }
}
