/*
 * Takes a subscription code and sends it as a form POST when the button is tapped. On a JSON
 * answer it stores the parsed object in the static myJSON and starts TV_Categories with the code
 * as an extra. function.LoadKey runs once in onCreate, before any tap can send a request. The
 * answer arrives later through StringRequestListener on the main thread. A failed request and an
 * answer that isn't JSON both end in a toast with the error message, and no screen opens.
 */
package app.selletec.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: loads the key, posts the subscription code and keeps the service's answer (the
 * categories, list_last_update and StreamLink) in myJSON, then opens TV_Categories.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public and static, so later screens can read the login answer without it travelling in the
     * intent. It is null until the first answer parses, and each later answer replaces it.
     */
    public static JSONObject myJSON;
    EditText code;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        code=findViewById(R.id.code);
        login=findViewById(R.id.login);
        // MainActivityTest expects function.key to equal the key field of the database file once
        // the main looper has run.
        function.LoadKey();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code field is read twice: once here for the body, and again in onResponse
                // for the intent. An edit made while the request is pending therefore reaches the
                // intent but not the request.
                AndroidNetworking.post("https://app.streamhost.example/tv/app.php")
                        .setUserAgent("your user agent")
                        .addHeaders("Cookie","your cookie")
                        .addBodyParameter("code", code.getText().toString())
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // A response that isn't a JSON object throws before the
                                    // assignment, so myJSON keeps its earlier value and only the
                                    // toast appears.
                                    myJSON=new JSONObject(response);
                                    Intent mIntent = new Intent(MainActivity.this,TV_Categories.class);
                                    mIntent.putExtra("code",code.getText().toString());
                                    startActivity(mIntent);
                                } catch (JSONException e) {
                                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network failures and non-2xx answers both land here;
                                // MainActivityTest expects an empty code to give a toast starting
                                // with status 403.
                                Toast.makeText(MainActivity.this, anError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
