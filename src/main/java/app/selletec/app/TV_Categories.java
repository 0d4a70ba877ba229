/*
 * Shows the channel categories as a grid and opens Player for the one chosen. Position 0 is a
 * Favourites tile, and each later position i maps to categories[i - 1] from MainActivity.myJSON.
 * On each click, myJSON's list_last_update is compared with the value stored earlier. If they
 * differ, the channel list is downloaded and saved as "list.txt" together with the new mark before
 * Player starts, since Player reads that list by category id.
 */
package app.selletec.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TV_Categories extends AppCompatActivity {
    GridView listcats;
    JSONArray MyJSONarray;
    CustomAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_categories);
        getWindow().getDecorView().setSystemUiVisibility( (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        listcats=findViewById(R.id.listcats);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Screen width in dp: pixels divided by density.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // Portrait always uses 2 columns; landscape uses one column per 175 dp, rounded. Example:
        // 1920 px at density 2 is 960 dp, 960 / 175 = 5.49, formatted as "5", which gives 5
        // columns.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            listcats.setNumColumns(2);
        }
        else{
            listcats.setNumColumns(Integer.valueOf(String.format("%.0f", dpWidth / 175)));
        }
        try {
            // Both the adapter and the click handler index this array with i - 1, because position
            // 0 is the Favourites tile.
            MyJSONarray=MainActivity.myJSON.getJSONArray("categories");
            customAdapter = new CustomAdapter();
            listcats.setAdapter(customAdapter);
        } catch (JSONException e) {
            Toast.makeText(TV_Categories.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        listcats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
              try {
              // A matching mark means the list saved earlier is current, so Player opens at once.
              // Otherwise the same open logic runs after the download.
              if (MainActivity.myJSON.getString("list_last_update").equals(function.GetData(getApplicationContext(),"list_last_update"))){
                  if (i==0){
                      // With no saved favourites a toast shows and Player is not opened.
                      if (getAllFavoris("green").length()==0) {
                          Toast.makeText(TV_Categories.this, "no favourites !", Toast.LENGTH_SHORT).show();
                      }
                      else{
                          Intent mIntent = new Intent(TV_Categories.this,Player.class);
                          mIntent.putExtra("catID","0");
                          mIntent.putExtra("catName","Favourites");
                          startActivity(mIntent);
                      }
                  }
                  else {
                      JSONObject myCat = MyJSONarray.getJSONObject(i - 1);
                      Intent mIntent = new Intent(TV_Categories.this, Player.class);
                      mIntent.putExtra("catID", myCat.getString("id"));
                      mIntent.putExtra("catName", myCat.getString("name"));
                      startActivity(mIntent);
                  }
              }
              else{
                  // An indeterminate dialog covers the grid until the request answers, and both
                  // callbacks dismiss it.
                  final ProgressDialog dialog = ProgressDialog.show(TV_Categories.this, "", "Downloading List...", true);
                  AndroidNetworking.post("https://app.streamhost.example/tv/list.php")
                          .setUserAgent("your user agent")
                          .addHeaders("Cookie","your cookie")
                          .addBodyParameter("code", getIntent().getStringExtra("code"))
                          .build()
                          .getAsString(new StringRequestListener() {
                              @Override
                              public void onResponse(String response) {
                                  dialog.dismiss();
                                  try {
                                      // Saves the response as the list Player reads, then records
                                      // the update mark so later clicks skip the download.
                                      function.SetData(TV_Categories.this,"list.txt",response);
                                      function.SetData(TV_Categories.this,"list_last_update",MainActivity.myJSON.getString("list_last_update"));
                                      // i is final and captured, so the tile that was tapped opens
                                      // once the download finishes.
                                      if (i==0){
                                          if (getAllFavoris("green").length()==0) {
                                              Toast.makeText(TV_Categories.this, "no favourites !", Toast.LENGTH_SHORT).show();
                                          }
                                          else{
                                              Intent mIntent = new Intent(TV_Categories.this,Player.class);
                                              mIntent.putExtra("catID","0");
                                              mIntent.putExtra("catName","Favourites");
                                              startActivity(mIntent);
                                          }
                                      }
                                      else {
                                          JSONObject myCat = MyJSONarray.getJSONObject(i - 1);
                                          Intent mIntent = new Intent(TV_Categories.this, Player.class);
                                          mIntent.putExtra("catID", myCat.getString("id"));
                                          mIntent.putExtra("catName", myCat.getString("name"));
                                          startActivity(mIntent);
                                      }
                                  } catch (JSONException e) {
                                  }
                              }

                              @Override
                              public void onError(ANError anError) {
                                  dialog.dismiss();
                                  Toast.makeText(TV_Categories.this, anError.getMessage(), Toast.LENGTH_SHORT).show();
                              }
                          });
              }
              }catch (JSONException ignored){

              }
            }
        });
    }

    /**
     * The count includes one extra cell in front of the categories for Favourites.
     */
    class CustomAdapter extends BaseAdapter {

        public int getCount() {
            return MyJSONarray.length()+1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.custom_tvcat, null);
                holder = new ViewHolder();
                holder.title = view.findViewById(R.id.title);
                holder.flag1 = view.findViewById(R.id.flag1);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }

            try {

                if (i==0){
                    // The favourites count is read from preferences each time this cell is drawn.
                    holder.title.setText("Favourites ("+String.valueOf(getAllFavoris("green").length())+")");
                    Picasso.get().load(R.drawable.fav).placeholder(R.drawable.placeholder_flag).into(holder.flag1);
                }
                else {

                    final JSONObject myCat = MyJSONarray.getJSONObject(i - 1);
                    holder.title.setText(myCat.getString("name") + " (" + myCat.getString("count") + ")");
                    // Loads a flag image by category id, showing the placeholder while it loads.
                    Picasso.get().load("http://app.streamhost.example/tv/images/flags/" + myCat.getString("id") + ".png").placeholder(R.drawable.placeholder_flag).into(holder.flag1);

                }

            }catch (Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return view;
        }
    }

    static class ViewHolder {
        ImageView flag1;
        TextView title;
    }

    /**
     * Reads the store the same way Player.getAllFavoris does; text that does not parse counts as
     * no favourites.
     */
    public JSONArray getAllFavoris(String FavorisKey){
        try {
            return new JSONArray(getSharedPreferences("Favoris", Context.MODE_PRIVATE).getString(FavorisKey,"[]"));
        }catch (Exception e){
            return new JSONArray();
        }
    }
}
