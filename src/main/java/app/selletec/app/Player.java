/*
 * Plays a category's channel streams full screen through LibVLC and shows a channel menu over the
 * video. onCreate picks the channel list, which is the saved favourites for catID "0" and
 * otherwise the array under catID in the stored list text. It then starts the first channel and
 * wires up search, the menu and player events. MyJSONarray is the list the adapter draws and that
 * clicks index into, while OriginalList keeps the unfiltered list so each search keystroke filters
 * from the full set. StreamSource holds the current URL, the StreamLink prefix plus a channel id,
 * and is replayed when a stream ends and on resume.
 */
package app.selletec.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class Player extends AppCompatActivity {
    VLCVideoLayout view_vlc_layout;
    /**
     * List the adapter draws and that item clicks index into; each search keystroke replaces it
     * with a filtered result.
     */
    JSONArray MyJSONarray;
    /**
     * Full list for the category, kept so every search filters from all channels rather than from
     * the previous result.
     */
    JSONArray OriginalList;
    CustomAdapter customAdapter;
    /**
     * Current stream URL, made of StreamLink from MainActivity.myJSON followed by a channel id;
     * EndReached and onResume replay it.
     */
    String StreamSource;
    String UserAgent;
    LibVLC mLibVlc;
    MediaPlayer mMediaPlayer;
    LinearLayout menu;
    TextView no_signal,cat_title,Loading_Status,loading_p;
    final Handler handler =  new Handler();
    FrameLayout playerForm;
    ListView listChannels;
    ProgressBar LoadingProgressBar;
    Integer Last_Channel_Viewed_Position;
    /**
     * "0" while a stream is being opened by PlayNow, "1" once the Playing event arrives.
     */
    String Last_Channel_Status;

    EditText search;
    ImageView search_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        menu=findViewById(R.id.menu);
        cat_title=findViewById(R.id.cat_title);
        no_signal=findViewById(R.id.no_signal);
        loading_p=findViewById(R.id.loading_p);
        playerForm=findViewById(R.id.player);
        listChannels=findViewById(R.id.listChannels);
        Loading_Status=findViewById(R.id.Loading_Status);
        view_vlc_layout=findViewById(R.id.view_vlc_layout);
        LoadingProgressBar=findViewById(R.id.LoadingProgressBar);
        search_btn=findViewById(R.id.search_btn);
        search=findViewById(R.id.search);

        // One LibVLC instance and one player live for the whole activity: PlayNow reuses them for
        // every channel change, and onDestroy releases them.
        mLibVlc = new LibVLC(this);
        mMediaPlayer = new MediaPlayer(mLibVlc);
        // Renders into the layout's video view; onResume detaches and repeats this attach.
        mMediaPlayer.attachViews(view_vlc_layout, null, false, false);
        mMediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // catID "0" comes from the Favourites tile in TV_Categories, so the saved favourites
            // are read instead of the downloaded list.
            if (getIntent().getStringExtra("catID").equals("0")){
                MyJSONarray=OriginalList=getAllFavoris("green");

            }
            else {
                // The stored list text is a JSON object with one channel array per category id;
                // TV_Categories saves it under "list.txt" after a download.
                JSONObject data = new JSONObject(function.GetData(Player.this,"list.txt"));
                MyJSONarray=data.getJSONArray(getIntent().getStringExtra("catID"));
                OriginalList=MyJSONarray;
            }
        } catch (JSONException ignored) {
            // A missing category key or an unreadable list leaves an empty list, so no rows show
            // and the first-channel lookup below falls into its toast.
            MyJSONarray=OriginalList=new JSONArray();
        }

        //====================================Search
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH| EditorInfo.IME_FLAG_NO_EXTRACT_UI);


            // Swaps the button for the search field; the focus listener calls showKeyboard as
            // well.
            search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search.setVisibility(View.VISIBLE);
                    search_btn.setVisibility(View.GONE);
                    search.requestFocus();
                    showKeyboard();
                }
            });


        search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the "name" field, always starting from OriginalList; after the notify
                // the adapter rereads MyJSONarray, so click positions refer to the filtered list.
                MyJSONarray=function.SearchJSON("name",search.getText().toString(),OriginalList);
                customAdapter.notifyDataSetChanged();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View mView, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom.
                final int Right = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A release over the right-hand icon counts as a tap on it. The test is raw X
                    // at or past the field's right edge minus the icon width: with a right edge of
                    // 600 and an icon 48 wide, touches at 552 or more hit it.
                    if(event.getRawX() >= (search.getRight() - search.getCompoundDrawables()[Right].getBounds().width())) {
                        search.clearFocus();
                        hideSoftKeyboard(Player.this);
                        // A tap while the field has text clears it, which fires onTextChanged and
                        // filters again; a tap on an empty field closes search and brings the
                        // button back.
                        if (search.getText().length()==0){
                            search.setVisibility(View.GONE);
                            search_btn.setVisibility(View.VISIBLE);
                        }
                        else {
                           search.setText("");
                        }
                        // Returning true consumes the icon tap; any other touch returns false and
                        // falls through to normal editing.
                        return true;
                    }
                }
                return false;
            }
        });

        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
              if (hasFocus){
                  showKeyboard();
              }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                hideSoftKeyboard(Player.this);
                // The search action closes the field only when it is empty; with text, the
                // filtered list stays on screen.
                if (search.getText().length()==0){
                    search.setVisibility(View.GONE);
                    search_btn.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        //====================================Search

        cat_title.setText(getIntent().getStringExtra("catName"));
        try {

        // The adapter reads MyJSONarray on each redraw, so reassigning that field and notifying is
        // enough to change the rows.
        customAdapter = new CustomAdapter();
        listChannels.setAdapter(customAdapter);
            listChannels.requestFocus();
            // The first channel of the list plays at start. With an empty list getJSONObject(0)
            // throws, the toast shows, and StreamSource stays null when passed to PlayNow.
            StreamSource=MainActivity.myJSON.getString("StreamLink")+MyJSONarray.getJSONObject(0).get("id").toString();
        } catch (JSONException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        Last_Channel_Status="0";
        Last_Channel_Viewed_Position=0;
        PlayNow(StreamSource);

        // Player events drive the loading overlay. Opening shows it, Playing hides it and sets
        // status "1", EncounteredError swaps it for no_signal, and EndReached shows it again and
        // reopens the same StreamSource.
        mMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type){
                    // When a stream ends, the same source restarts instead of moving to another
                    // channel.
                    case MediaPlayer.Event.EndReached:
                        Loading_Status.setText("Loading...");
                        Loading_Status.setVisibility(View.VISIBLE);
                        loading_p.setVisibility(View.VISIBLE);
                        LoadingProgressBar.setVisibility(View.VISIBLE);
                        no_signal.setVisibility(View.GONE);
                        PlayNow(StreamSource);
                        break;
                    case MediaPlayer.Event.Opening:
                        Loading_Status.setVisibility(View.VISIBLE);
                        loading_p.setVisibility(View.VISIBLE);
                        LoadingProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.Event.EncounteredError:
                        no_signal.setVisibility(View.VISIBLE);
                        Loading_Status.setVisibility(View.GONE);
                        LoadingProgressBar.setVisibility(View.GONE);
                        loading_p.setVisibility(View.GONE);
                        break;
                    case MediaPlayer.Event.Playing:
                        // INVISIBLE keeps the overlay's layout space, unlike the GONE used on
                        // error.
                        Loading_Status.setVisibility(View.INVISIBLE);
                        loading_p.setVisibility(View.INVISIBLE);
                        LoadingProgressBar.setVisibility(View.INVISIBLE);
                        Last_Channel_Status="1";
                        no_signal.setVisibility(View.GONE);
                        break;
                }
            }
        });

        listChannels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftKeyboard(Player.this);
                // Tapping the channel already chosen only hides the menu. The comparison is by
                // stream source, as search may have filtered the list and moved the positions.
                if ((MainActivity.myJSON.optString("StreamLink")+MyJSONarray.optJSONObject(i).opt("id")).equals(StreamSource)){
                    menu.setVisibility(View.GONE);
                }
                else {
                    // Records the tapped position within the current, possibly filtered, list.
                    Last_Channel_Viewed_Position=i;
                    no_signal.setVisibility(View.GONE);
                    try {
                        // StreamSource is updated before PlayNow so that EndReached and onResume
                        // replay the new channel.
                        StreamSource=MainActivity.myJSON.getString("StreamLink")+MyJSONarray.getJSONObject(i).get("id").toString();
                        PlayNow(StreamSource);
                    } catch (JSONException ignored) {
                    }
                }
            }
        });

        // Tapping the video toggles the channel menu; focus moves to the list so remote keys act
        // on it.
        playerForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listChannels.requestFocus();
                if(menu.getVisibility()==View.VISIBLE) menu.setVisibility(View.GONE);
                else menu.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Stops whatever is playing, sets the HTTP user agent on the shared LibVLC, then plays the
     * given URL. Status goes back to "0" until the Playing event sets "1". Failures to stop are
     * swallowed; a failure to play shows its message in a toast.
     */
    public void PlayNow(String streamSource){
    Last_Channel_Status="0";
      try {
          mMediaPlayer.stop();
      }catch (Exception ignored){}

        try {
            // Base64.DEFAULT pads with "=" and ends with a line break. The replace
            // removes the padding and trim removes the break. For example, an 11-byte input
            // encodes to 15 characters plus one "=".
            UserAgent=Base64.encodeToString(function.XorString("SelleTec app").getBytes("UTF-8"),Base64.DEFAULT).replace("=","");
            // Set on the LibVLC instance, so onResume, which calls play directly, reuses the agent
            // from the last PlayNow.
            mLibVlc.setUserAgent("http",UserAgent.trim());
        }catch (UnsupportedEncodingException ignored){
        }

        try{
            mMediaPlayer.play(Uri.parse(streamSource));
        }catch (Exception e){
            Toast.makeText(Player.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops playback before the activity goes back.
     */
    @Override
    public void onBackPressed() {
        try {
            mMediaPlayer.stop();
        }catch (Exception ignored){}
        super.onBackPressed();
    }

    /**
     * Also runs right after onCreate, so the first stream gets a second play call here. Detaching
     * first lets attachViews bind the layout again; any error, including one from a null
     * StreamSource, is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mMediaPlayer.detachViews();
            mMediaPlayer.attachViews(view_vlc_layout, null, false, false);
            mMediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
            mMediaPlayer.play(Uri.parse(StreamSource));
        }catch (Exception ignored){}
    }

    /**
     * Stops instead of pausing; onResume plays StreamSource again from the start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try{
            mMediaPlayer.stop();
        }catch (Exception ignored){}
    }

    /**
     * Releases the player before the LibVLC instance it was built from.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            mMediaPlayer.release();
            mLibVlc.release();
        }catch (Exception ignored){}
    }

    void Update_loading_p(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },10);
    }



    /**
     * Each key handled here is consumed even when its condition is false, so it never reaches the
     * default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter and center only open the menu; it is closed by tapping the video or the
                // current channel.
                if (menu.getVisibility()==View.GONE){
                    listChannels.requestFocus();
                    menu.setVisibility(View.VISIBLE);
                }
                return true;
            // Key 1 is a shortcut to the search field and works only while the menu shows.
            case KeyEvent.KEYCODE_1:
                if (menu.getVisibility()==View.VISIBLE){
                    search_btn.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                    search.requestFocus();
                    showKeyboard();
                }
                return true;
            case KeyEvent.KEYCODE_3:
                // consumed without any action
                return true;
             case KeyEvent.KEYCODE_DPAD_LEFT:
                 if (menu.getVisibility()==View.VISIBLE){
                     // Left and right move 10 rows at a time: with row 25 selected, left goes to
                     // 15 and right to 35. smoothScrollToPosition animates toward the row and
                     // setSelection moves the selection to it.
                     listChannels.smoothScrollToPosition(listChannels.getSelectedItemPosition()-10);
                     listChannels.setSelection(listChannels.getSelectedItemPosition()-10);
                 }
                 return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (menu.getVisibility()==View.VISIBLE){
                        listChannels.smoothScrollToPosition(listChannels.getSelectedItemPosition()+10);
                        listChannels.setSelection(listChannels.getSelectedItemPosition()+10);
                    }
                    return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the application's input manager with SHOW_FORCED to show the keyboard for the search
     * field.
     */
    public void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Not a toggle: the focus listener and the search openers both call it for one opening.
        imm.showSoftInput(search, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Static so it can take any activity. getCurrentFocus can return null; the exception that
     * follows is swallowed and the keyboard stays as it is.
     */
    public static void hideSoftKeyboard(AppCompatActivity a) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            View view = a.getCurrentFocus();
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception ignored){}
    }

    /**
     * Appends a record {id, name, sub, logo} to the JSON array stored under FavorisKey in the
     * "Favoris" preferences, unless the id is empty or already present. commit writes
     * synchronously, so the next existFavoris call sees the new entry.
     */
    public void addFavoris(String id,String name,String sub , String logo,String FavorisKey){
        if (!(existFavoris(id,FavorisKey)||id.equals(""))) {
        try {
            JSONArray Favories=new JSONArray(getSharedPreferences("Favoris",Context.MODE_PRIVATE).getString(FavorisKey,"[]"));
            JSONObject myChannel=new JSONObject();
            myChannel.put("id",id);
            myChannel.put("name",name);
            myChannel.put("sub",sub);
            myChannel.put("logo",logo);
            Favories.put(myChannel);
            getSharedPreferences("Favoris",Context.MODE_PRIVATE).edit().putString(FavorisKey,Favories.toString()).commit();
        }catch (Exception ignored){}
         }
    }

    /**
     * Rewrites the array without the entries whose id matches. An entry that cannot be read as an
     * object is dropped as well, because the inner catch skips its put.
     */
    public void removeFavoris(String id,String FavorisKey){
        try{
            JSONArray Favories=new JSONArray(getSharedPreferences("Favoris",Context.MODE_PRIVATE).getString(FavorisKey,"[]"));
            JSONArray newFavories=new JSONArray();
            for (int i=0;i<Favories.length();i++){
                try {
                    if (!(Favories.getJSONObject(i).get("id").toString().equals(id)))newFavories.put(Favories.getJSONObject(i));
                }catch (Exception ignored){}
            }
            getSharedPreferences("Favoris",Context.MODE_PRIVATE).edit().putString(FavorisKey,newFavories.toString()).commit();
        }catch (Exception ignored){}
    }

    /**
     * A text search on the stored JSON rather than a parse: id 42 matches only if the string
     * contains "id":"42". It depends on addFavoris storing ids as strings and on
     * JSONArray.toString writing no spaces.
     */
    public boolean existFavoris(String id,String FavorisKey){
        return getSharedPreferences("Favoris",Context.MODE_PRIVATE).getString(FavorisKey,"[]").contains("\"id\":\""+id+"\"");
    }

    /**
     * Returns the saved array, or an empty one when the stored text does not parse; every call
     * shown uses the "green" key.
     */
    public JSONArray getAllFavoris(String FavorisKey){
        try {
            return new JSONArray(getSharedPreferences("Favoris",Context.MODE_PRIVATE).getString(FavorisKey,"[]"));
        }catch (Exception e){
            return new JSONArray();
        }
    }

    /**
     * The click handlers index MyJSONarray by position directly, so getItem returns null and
     * getItemId returns 0.
     */
    class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MyJSONarray.length();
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

            // Inflates only when no recycled row is passed in; the holder caches the row's child
            // views in its tag.
            if (view == null) {

                view = getLayoutInflater().inflate(R.layout.custom_tv, null);
                holder = new ViewHolder();
                holder.fav =  view.findViewById(R.id.fav);
                holder.logo = view.findViewById(R.id.flag);
                holder.number = view.findViewById(R.id.title);
                holder.title = view.findViewById(R.id.name);
                holder.sub_title = view.findViewById(R.id.sub_title);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }
            try {

                final JSONObject myChannel = MyJSONarray.getJSONObject(i);

                holder.title.setText(myChannel.getString("name"));

                // Every row shows the category name from the intent, which for favourites is
                // "Favourites" rather than each saved sub.
                holder.sub_title.setText(getIntent().getStringExtra("catName"));

                // Shows a 1-based position within the current list.
                holder.number.setText(String.valueOf(i+1));

                // The star is checked against preferences for each row as it is drawn.
                if (existFavoris(myChannel.getString("id"),"green")){
                    holder.fav.setImageResource(R.drawable.fav_y);
                }
                else
                    holder.fav.setImageResource(R.drawable.fav_n);

                // A new listener is set on every bind, so a recycled row acts on the channel it
                // shows now.
                holder.fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(holder.fav);
                            // Toggles the favourite and updates the icon at once;
                            // notifyDataSetChanged redraws the other rows. In the Favourites view
                            // a removed channel keeps its row, because MyJSONarray is not
                            // reloaded.
                            if (!existFavoris(myChannel.getString("id"),"green")){
                                addFavoris(myChannel.getString("id"),myChannel.getString("name"), getIntent().getStringExtra("catName"),myChannel.getString("logo"),"green");
                                holder.fav.setImageResource(R.drawable.fav_y);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                @SuppressLint("InflateParams") View toastLayout = getLayoutInflater().inflate(R.layout.custom_toast, null);
                                ((TextView) toastLayout.findViewById(R.id.name)).setText(myChannel.getString("name"));
                                ((TextView) toastLayout.findViewById(R.id.sub_title)).setText("Added to favorites!");
                                toast.setView(toastLayout);
                                toast.show();
                                customAdapter.notifyDataSetChanged();
                            }
                            else{
                                removeFavoris(myChannel.getString("id"),"green");
                                holder.fav.setImageResource(R.drawable.fav_n);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                @SuppressLint("InflateParams") View toastLayout = getLayoutInflater().inflate(R.layout.custom_toast, null);
                                ((TextView) toastLayout.findViewById(R.id.name)).setText(myChannel.getString("name"));
                                ((TextView) toastLayout.findViewById(R.id.sub_title)).setText("Removed from favorites!");
                                toast.setView(toastLayout);
                                toast.show();
                                customAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A missing logo key throws into the outer catch, which toasts its message; an
                // empty logo loads the bundled placeholder instead.
                if (myChannel.getString("logo").length()!=0){
                    Picasso.get().load(myChannel.getString("logo")).placeholder(R.drawable.logo_c).into(holder.logo);
                }
                else{
                    Picasso.get().load(R.drawable.logo_c).placeholder(R.drawable.logo_c).into(holder.logo);
                }
            }catch (Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return view;
        }
    }

    static class ViewHolder {
        ImageView fav,logo;
        TextView title,sub_title,number;
    }
}
