/*
 * Shows one idiom with its title, meaning, usage and image, and lets the user step to neighbouring
 * idioms, toggle a bookmark and hear the title spoken. onCreate builds the Idioms_DtlAPI query for
 * the intent's item_id and starts LoadIdeom. The prev and next buttons start the same task with
 * the prevID or nextID stored by the previous load. LoadIdeom writes the idiom's ID, bookmark
 * state and neighbour ids into activity fields, which the star listener and navigation buttons
 * read later. A star tap flips bookmark_sts and sends it through Bookmarkapi, whose reply decides
 * whether the star image changes. The TextToSpeech engine created in onCreate is stopped on pause
 * and shut down on destroy.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ideom_Detail_Activity extends SoftlabsBaseActivity implements TextToSpeech.OnInitListener{
    String moduleID="",examid="";
    String ID="";
    String userid;
    ScrollView scroll;
    ImageView imgs,sound;
    Appfunctions app_func;
    PoppinsRegular ttls,usg_txt,meaning_txt;
    LinearLayout pre_btn,next_btn;
    /**
     * 1 when the shown idiom is bookmarked, 0 otherwise; each load sets it from the response and
     * each tap on the star flips it.
     */
    int bookmark_sts=0;
    ImageView bookmark_img;
    /**
     * "0" marks a missing neighbour; both ids start at "0", so the buttons stay hidden until a
     * response supplies real ids.
     */
    String nextID="0";
    String prevID="0";
    String statusBK="";
    private TextToSpeech repeatTTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Explode explode = new Explode();                  // Explode transition for entering and leaving this screen

        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_ideom__detail_);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ID = getIntent().getExtras().getString("item_id");
        pre_btn=(LinearLayout)findViewById(R.id.pre_btn) ;
        next_btn=(LinearLayout)findViewById(R.id.next_btn) ;
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sound=(ImageView) findViewById(R.id.sound);

        ttls = (PoppinsRegular) findViewById(R.id.ttls);
        app_func = new Appfunctions();
        usg_txt = (PoppinsRegular) findViewById(R.id.usegae);
        meaning_txt = (PoppinsRegular) findViewById(R.id.meaning);
        imgs = (ImageView) findViewById(R.id.imageView2);
        scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.setVisibility(View.GONE);
        // Before any load both ids are "0", so both buttons are GONE here; after a load
        // onPostExecute uses INVISIBLE instead, which keeps their space in the layout.
        if (prevID.equalsIgnoreCase("0")) {
            pre_btn.setVisibility(View.GONE);
        } else {
            pre_btn.setVisibility(View.VISIBLE);
        }

        if (nextID.equalsIgnoreCase("0")) {
            next_btn.setVisibility(View.GONE);
        } else {
            next_btn.setVisibility(View.VISIBLE);
        }
        bookmark_img = (ImageView) findViewById(R.id.bookmark_img);
        // Hidden until an idiom has loaded; onPostExecute then shows it.
        bookmark_img.setVisibility(View.GONE);
        // This activity is its own init listener, and onInit does nothing, so no setup such as a
        // language choice is applied to the engine.
        repeatTTS = new TextToSpeech(this,this);
        Pref prf=new Pref(this);
        userid=prf.get_userid();
        String IDIOMS_API = new Webapis().BASE_URL + "Idioms_DtlAPI.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&statusID=1&ID=" + ID+"&statusBK="+statusBK;
        // The navigation listeners are attached only when the network was available at start;
        // otherwise the exit dialog appears instead.
        if (app_func.isNetworkAvailable(this)) {
            new LoadIdeom().execute(IDIOMS_API);
            pre_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Pref prf=new Pref(Ideom_Detail_Activity.this);
                    userid=prf.get_userid();
                    // prevID and nextID are read from each loaded idiom; "0" means there is no
                    // neighbour.
                    if (!prevID.equalsIgnoreCase("0")) {
                        String url= new Webapis().BASE_URL+"Idioms_DtlAPI.php?statusID=1&ID="+prevID+"&userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&statusBK="+statusBK;
                        new LoadIdeom().execute(url);
                    }
                }
            });

            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Pref prf=new Pref(Ideom_Detail_Activity.this);
                    userid=prf.get_userid();
                    if (!nextID.equalsIgnoreCase("0")) {
                        String url= new Webapis().BASE_URL+"Idioms_DtlAPI.php?statusID=1&ID="+nextID+"&userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&statusBK="+statusBK;
                        new LoadIdeom().execute(url);
                    }
                }
            });
        } else {
            internet_error();
        }
    }


    /**
     * QUEUE_FLUSH drops any speech still queued, so repeated taps restart the title rather than
     * stacking it; an empty string speaks a fixed prompt instead.
     */
    public void text_to_speak(String txt){
        if(txt.length() == 0){
            repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);
        }else{
            repeatTTS.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops speech when the screen leaves the foreground; the engine itself is shut down in
        // onDestroy.
        repeatTTS.stop();
    }

    @Override
    protected void onDestroy() {
        // Stopping before shutdown ends any speech in progress before the engine is released.
        repeatTTS.stop();
        repeatTTS.shutdown();
        super.onDestroy();
    }

    /**
     * Called only after Bookmarkapi reports Status 1, so the star image and toast follow the value
     * of bookmark_sts that was just sent.
     */
    private void load_book_mark() {
        if(bookmark_sts==1){
            bookmark_img.setImageResource(R.drawable.yellow_star);
            Toast.makeText(this, "Bookmarked", Toast.LENGTH_SHORT).show();
        }else{
            bookmark_img.setImageResource(R.drawable.white_new_star_star_new);
            Toast.makeText(this, "Un-Bookmarked", Toast.LENGTH_SHORT).show();
        }
    }

    private void internet_error() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    /**
     * Fetches one idiom; the fields here hold the parsed values until onPostExecute applies them
     * on the UI thread.
     */
    private class LoadIdeom extends AsyncTask<String, String, String> {
        String title;
        int bookmarks_statusID=0;
        String imageID;
        String usage;
        String jsonData = "", meaning;

        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Ideom_Detail_Activity.this, R.style.TransparentProgressDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();
            // Hides the content and scrolls back to the top so the next idiom does not appear at
            // the previous idiom's scroll position.
            scroll.setVisibility(View.GONE);
            scroll.fullScroll(View.FOCUS_UP);

        }

        @Override
        protected String doInBackground(String... param) {
            try {
                OkHttpClient client = new OkHttpClient();

                Request.Builder builder = new Request.Builder();
                Request request = builder.url(param[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();

                JSONObject jsonobj = new JSONObject(jsonData);
                // The response is an object whose IDIOMS_DATA array is read; if it holds several
                // entries, the last one's values are the ones kept.
                JSONArray Jarray = jsonobj.getJSONArray("IDIOMS_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);

                    title = Jasonobject.getString("title");

                    imageID = Jasonobject.getString("imageID");

                    meaning = Jasonobject.getString("meaning");
                    usage = Jasonobject.getString("usage");
                    // The shown idiom's id, bookmark state and neighbours, so the star and the
                    // prev/next buttons follow prev/next navigation.
                    ID = Jasonobject.getString("ID");
                    bookmarks_statusID = Jasonobject.getInt("bookmarks_statusID");
                    prevID = Jasonobject.getString("prevID");
                    nextID = Jasonobject.getString("nextID");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null title stands for no idiom; for example an empty IDIOMS_DATA array leaves
            // title unset and returns null.
            return title;
        }

        @Override
        protected void onPostExecute(String title) {
            super.onPostExecute(title);
            dialog.dismiss();
            if (title != null) {
                // The network is checked again here; if it dropped during the request, the exit
                // dialog is shown and the content is not filled in.
                if (app_func.isNetworkAvailable(Ideom_Detail_Activity.this)) {
                    // The toggle starts from the bookmark state read from the response.
                    bookmark_sts=bookmarks_statusID;
                    if (prevID.equalsIgnoreCase("0")) {
                        pre_btn.setVisibility(View.INVISIBLE);
                    } else {
                        pre_btn.setVisibility(View.VISIBLE);
                    }

                    if (nextID.equalsIgnoreCase("0")) {
                        next_btn.setVisibility(View.INVISIBLE);
                    } else {
                        next_btn.setVisibility(View.VISIBLE);
                    }


                    // Each load attaches a new listener in place of the old one. It reads ID and
                    // bookmark_sts only when tapped, so it always targets the idiom currently
                    // loaded.
                    bookmark_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The state is flipped before the request, and statusID sends the new
                            // value; for example 0 becomes 1 to add a bookmark.
                            if (bookmark_sts == 0) {
                                bookmark_sts = 1;
                            } else {
                                bookmark_sts = 0;
                            }
                            Pref prf=new Pref(Ideom_Detail_Activity.this);
                            String user=prf.get_userid();
                            // The bookmark is keyed by the id of the idiom on screen.
                            String api = new Webapis().BASE_URL + "BK_1_InsertAPI.php?userID="+user+"&examsID="+examid+"&moduleID="+moduleID+"&chapterID=" + ID + "&statusID=" + String.valueOf(bookmark_sts) + "&forID=IDIOMS";
                            new Bookmarkapi().execute(api);
                        }
                    });
                    usg_txt.setText(usage);
                    meaning_txt.setText(meaning);
                    app_func.picaso_simple(imgs, imageID, R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
                    // On load the star image comes from the response; later taps change it through
                    // load_book_mark.
                    if(bookmarks_statusID==1){
                        bookmark_img.setImageResource(R.drawable.yellow_star);
                    }else{
                        bookmark_img.setImageResource(R.drawable.new_white_star_idm);
                    }

                    scroll.setVisibility(View.VISIBLE);
                    bookmark_img.setVisibility(View.VISIBLE);
                    ttls.setText(title);
                    app_func.picaso_simple(imgs, imageID, R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
                    // The listener captures this load's title, so the spoken text matches the
                    // idiom on screen.
                    sound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            text_to_speak(title);
                        }
                    });
                } else {
                    internet_error();
                }
            } else {
                scroll.setVisibility(View.GONE);
            }
        }
    }
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * Stays 0 unless the response array supplies a Status; with several entries the last one
         * counts, and on a parse or network error it stays 0.
         */
        int Status = 0;
        ProgressDialog dialog = new ProgressDialog(Ideom_Detail_Activity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // The dialog can be dismissed with the back key but not by touching outside it.
            dialog.setCancelable(true);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... param) {
            Log.d("strings", param[0]);
            try {
                OkHttpClient client = new OkHttpClient();

                Request.Builder builder = new Request.Builder();
                Request request = builder.url(param[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONArray Jarray = new JSONArray(jsonData);
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);

                    Status = Jasonobject.getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Only a Status of 1 updates the star and shows a toast; otherwise the image is left
            // unchanged while bookmark_sts keeps its flipped value.
            if (Status == 1) {
                load_book_mark();
            }

        }
    }
    @Override
    public void onInit(int status) {
    }
}
