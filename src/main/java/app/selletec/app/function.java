/*
 * Static helpers for an Android app: reading a text file from app storage, fetching a shared key
 * from Firebase, XOR-transforming strings with that key, formatting byte counts, storing strings
 * in preferences and filtering JSON arrays. The static key field links LoadKey and XorString:
 * LoadKey fills it in the background, and XorString reads whatever value it holds at call time.
 */
package app.selletec.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONArray;

public class function {
    static Integer interstitialShowed = 0;
    static Boolean BannerClicked = false;
    public static String key = "";
    public  static  String GetFileContent(Context context,String file)
    {
        String res = null;
        try {
            // The name is resolved against the app's private files directory. Any IOException,
            // including a missing file, makes the method return null.
            File f = new File(context.getFilesDir().getAbsolutePath()+"/"+file);
            FileReader fr = new FileReader(f);
            BufferedReader bufferedReader = new BufferedReader(fr);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line = bufferedReader.readLine();
                while (line != null) {
                    // A newline is appended after every line, including the last, so the result
                    // ends with a newline unless the file is empty.
                    stringBuilder.append(line).append("\n");
                    line = bufferedReader.readLine();
                }
            } finally {
                // close the reader
                bufferedReader.close();
            }
            res = stringBuilder.toString();
        }catch (IOException ignored){}
        return  res;
    }
    public static String LoadKey()
    {
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
        ValueEventListener listener=new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // This callback replaces key on every change under the child, so later XorString
                // calls use the newest value.
                key=snapshot.getValue().toString();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        databaseReference.child("key").addValueEventListener(listener);
        // the listener updates key asynchronously; this returns the value known so far
        return key;
    }
    public static  void hideSoftKeyboard(AppCompatActivity app) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) app.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            // If nothing has focus, getCurrentFocus gives null, and the resulting exception is
            // swallowed like any other.
            inputMethodManager.hideSoftInputFromWindow(
                    app.getCurrentFocus().getWindowToken(), 0);

        }catch (Exception ex) {}
    }
    public static String XorString(String s)
    {
        // XOR each byte with the repeating key
        byte[] str=s.getBytes(Charset.forName("UTF-8"));
        byte[] k =key.getBytes(Charset.forName("UTF-8"));
        int i=0;
        while(i!=str.length)
        {
            // The key repeats: with a 3-byte key, byte 4 of the input is XORed with key byte 1 (4
            // % 3).
            str[i]=(byte) (str[i] ^ k[i%k.length]);
            i++;
        }
        return  new String(str,Charset.forName("UTF-8"));
    }
    public static String getSize(long size) {
        String s = "";
        long kb = 1024;
        double mb = kb * 1024;
        double gb = mb * 1024;
        double tb = gb * 1024;

        if (size < kb) {
            s = size + " Bytes";
        } else if (size >= kb && size < mb) {
            // Example: 1572864 bytes is not below mb, so it falls through to the MB branch and
            // gives 1572864 / 1048576 = "1.50 MB/s". KB values show no decimals.
            s = String.format("%.0f", (double) size / kb) + " KB/s";
        } else if (size >= mb && size < gb) {
            s = String.format("%.2f", (double) size / mb) + " MB/s";
        } else if (size >= gb && size < tb) {
            s =String.format("%.2f", (double) size / gb) + " GB/s";
        } else if (size >= tb) {
            s =String.format("%.2f", (double) size / tb) + " TB/s";
        }
        return s;
    }
    public static  String SetData(Context context,String key, String value)
    {
        SharedPreferences pref =context.getSharedPreferences("myPref",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // commit writes synchronously. GetData reads the same "myPref" file and returns "" for a
        // key never set.
        editor.putString(key, value).commit();
        return "";
    }
    public static String GetData(Context context, String key)
    {
        SharedPreferences pref =context.getSharedPreferences("myPref",Context.MODE_PRIVATE);
        return pref.getString(key,"");
    }
    public  static JSONArray SearchJSON(String field,String value,JSONArray source)
    {
        JSONArray jsonArray = new JSONArray();
        // An empty field or value returns the source array itself, not a copy.
        if(field.equals("") || value.equals("")){return source;}
        for(int i=0;i<source.length();i++)
        {
            try {
                // This is a case-insensitive substring match. Entries that are not objects or lack
                // the field throw and are skipped.
                if(source.getJSONObject(i).getString(field).toLowerCase().indexOf(value.toLowerCase())>=0)
                {
                    jsonArray.put(source.getJSONObject(i));
                }
            }
            catch (Exception ignored) {}
        }
        return  jsonArray;
    }
}
