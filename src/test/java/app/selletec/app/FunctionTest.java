/*
 * Checks the static helpers in function directly under Robolectric: saved values and files, the
 * size formatter at each unit boundary, JSON search, the xor and hiding the keyboard. The tests
 * run against the application context, or against a MainActivity that Support starts. XorString
 * reads the static function.key, which xorRepeatsTheKey overwrites.
 */
package app.selletec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job 9: the helpers in function. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTest {
    @Test
    public void savesValuesAndReadsFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A name that was never saved reads as the empty string, not null.
        assertEquals("", function.GetData(context, "list_last_update"));
        function.SetData(context, "list_last_update", "2026-12-01");
        assertEquals("2026-12-01", function.GetData(context, "list_last_update"));

        // A missing file gives null. An existing file comes back with a newline after every line,
        // so "a\nb" reads as "a\nb\n".
        assertNull(function.GetFileContent(context, "list.txt"));
        Files.writeString(new File(context.getFilesDir(), "list.txt").toPath(), "a\nb");
        assertEquals("a\nb\n", function.GetFileContent(context, "list.txt"));
    }

    @Test
    public void sizesChangeUnitAtEachEdge() {
        // Below 1024 the unit is Bytes. Up to just under 1024² it is whole KB/s, so 1048575 bytes
        // (1023.999 KB) shows as "1024 KB/s". From 1024² on, two decimals are shown in MB/s, GB/s
        // and TB/s.
        assertEquals("1023 Bytes", function.getSize(1023));
        assertEquals("1 KB/s", function.getSize(1024));
        assertEquals("1024 KB/s", function.getSize(1024 * 1024 - 1));
        assertEquals("1.00 MB/s", function.getSize(1024 * 1024));
        assertEquals("1.00 GB/s", function.getSize(1L << 30));
        assertEquals("1.00 TB/s", function.getSize(1L << 40));
    }

    @Test
    public void searchMatchesPartOfAFieldIgnoringCase() throws Exception {
        JSONArray channels = new JSONArray("[{\"name\":\"Tennis TV\"},{\"name\":\"Golf\"},{\"id\":\"3\"}]");
        // An empty query or an empty field name returns the same array object. Otherwise the match
        // is a case-insensitive substring, and entries without the field are dropped.
        assertSame(channels, function.SearchJSON("name", "", channels));
        assertSame(channels, function.SearchJSON("", "tv", channels));
        assertEquals("[{\"name\":\"Tennis TV\"}]", function.SearchJSON("name", "nis tv", channels).toString());
    }

    @Test
    public void xorRepeatsTheKey() {
        function.key = "ab";
        // Each character is xored with the key character at i % key length: 'a'^'a' and 'b'^'b'
        // give 0, and 'c'^'a' (0x63^0x61) gives 2.
        assertEquals("\0\0\2", function.XorString("abc"));
    }

    @Test
    public void hidesTheKeyboard() {
        MainActivity main = Support.start();
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Robolectric's shadow needs a focused view and a shown keyboard, or hideSoftKeyboard
        // would have nothing to hide.
        shadowOf(main).setCurrentFocus(main.code);
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        function.hideSoftKeyboard(main);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
