/*
 * Drives the login screen through real clicks against the TvServer that Support.up starts before
 * each test. It checks the key load in onCreate and both outcomes of the login request: an
 * accepted code and a refused one.
 */
package app.selletec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 1: the start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Support.up();
    }

    @Test
    public void loadsTheKeyAndLogsInWithTheCode() throws Exception {
        // Cleared first, so the assertion proves that onCreate loaded the key and not an earlier
        // test.
        function.key = "";
        MainActivity main = Support.start();
        String key = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/firebase.json")))).getString("key");
        assertEquals(key, function.key);

        main.code.setText("5678");
        main.login.performClick();
        Intent intent = Support.nextStarted();
        assertEquals(TV_Categories.class.getName(), intent.getComponent().getClassName());
        assertEquals("5678", intent.getStringExtra("code"));
        // Three categories and the stream base are what the server answers for the code 5678.
        assertEquals(3, MainActivity.myJSON.getJSONArray("categories").length());
        assertEquals("http://app.streamhost.example/tv/live/", MainActivity.myJSON.getString("StreamLink"));
    }

    @Test
    public void anEmptyCodeShowsTheRefusal() throws Exception {
        MainActivity main = Support.start();
        // No code is typed, so the server refuses. The toast is awaited because the answer comes
        // from a background thread through the main looper.
        main.login.performClick();
        String toast = Support.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(toast, toast.startsWith("403") && toast.endsWith("no subscription code"));
    }
}
