/*
 * Walks the launched screen's view tree depth first, printing one line per view with its class
 * name and indenting two spaces per level.
 */
package app.selletec.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the app's host here. It starts the stand-in server, launches
 * MainActivity as Android would and prints what its screen shows. Run by `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Support.up();
        print(Support.start().findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A TextView prints its text in quotes, or its hint when the text is empty, so an
            // untouched EditText still shows what it asks for.
            text = textView.getText().length() > 0 ? " \"" + textView.getText() + "\"" : " (hint: " + textView.getHint() + ")";
        }
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
