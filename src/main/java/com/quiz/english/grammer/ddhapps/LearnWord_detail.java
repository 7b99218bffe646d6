/*
 * Shows one learn-words chapter (title, meaning, usages) fetched from the server, with
 * previous/next navigation, a bookmark star, text-to-speech of the title and a button that opens
 * the video screen. LoadChapter does the request off the UI thread and writes the chapter fields
 * of the activity, including prevID, nextID and the bookmark flag. Its onPostExecute then renders
 * them, so each later click acts on the chapter last loaded. The star click flips bookmark_sts,
 * sends it through Bookmarkapi, and updates the icon only when the server replies with Status 1.
 * The TextToSpeech engine is created in onCreate, stopped in onPause, and shut down in onDestroy.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class LearnWord_detail extends AppCompatActivity implements TextToSpeech.OnInitListener{
    ImageView imgs,sound_1,sound_2,play_btn;
    PoppinsRegular TTLS;
    Appfunctions app_func;
    LinearLayout pre_btn,next_btn;
    String userid;
    /**
     * 1 means bookmarked, 0 means not. It is set from the server's bookmarks_statusID after each
     * load and flipped locally on each star click.
     */
    int bookmark_sts=0;
    private static final String LOG_TAG = "OkHttp";
    private Handler mHandler;
    private String mMessage;
    ScrollView scrollview;
    // "0" until a load reads the neighbours, so a failed or empty first load hides both buttons.
    String prevID="0",nextID="0";
    PoppinsRegular meaning,usage_ids;
    String type_URL,typeIS,usages,meanings,description,similar_words,opposite_words,ID;
    String examid,moduleID,title,chapterID,ttl_word;
    ImageView star_bookmark;
    Pref pref;
    /**
     * Passed unchanged into every chapter request, including previous/next loads.
     */
    String statusBK="";
    private TextToSpeech repeatTTS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learn_word_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);
        pre_btn=(LinearLayout)findViewById(R.id.pre_btn);
        next_btn=(LinearLayout)findViewById(R.id.next_btn);
        star_bookmark=(ImageView)findViewById(R.id.star_bookmark);
        // The starting intent must carry extras with examid, moduleID, title, chapterID and
        // statusBK.
        examid = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("moduleID");
        title = getIntent().getExtras().getString("title");
        chapterID = getIntent().getExtras().getString("chapterID");
        statusBK = getIntent().getExtras().getString("statusBK");
        LinearLayout back_go = (LinearLayout) findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     finish();
            }
        });
        play_btn=(ImageView)findViewById(R.id.imageView3);
        app_func=new Appfunctions();
        meaning=(PoppinsRegular)findViewById(R.id.meaning);
        usage_ids=(PoppinsRegular)findViewById(R.id.usage_ids);
        imgs=(ImageView)findViewById(R.id.imageView3);
        sound_1=(ImageView)findViewById(R.id.sound_one);
        sound_2=(ImageView)findViewById(R.id.sound_2);
        repeatTTS = new TextToSpeech(this, this);
        TTLS=(PoppinsRegular)findViewById(R.id.ttls);
        // Shows the title from the intent right away. LoadChapter later replaces it with the
        // server's chapterNM.
        TTLS.setText(title);
        scrollview=(ScrollView)findViewById(R.id.scrolview);
        if(app_func.isNetworkAvailable(this))
        {
            play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(LearnWord_detail.this,PlayvideoLearnWords.class);
                    intent.putExtra("title",title);
                    // typeIS and chapterID are read when the button is clicked, so the video
                    // screen gets the values of the chapter loaded most recently.
                    intent.putExtra("get_type", typeIS);
                    intent.putExtra("chapterID", chapterID);
                    intent.putExtra("examid", examid);
                    intent.putExtra("moduleID", moduleID);
                    startActivity(intent);
                }
            });
            Pref pref=new Pref(this);
            userid = pref.get_userid();
            Webapis webapis=new Webapis();
            String BASE_URLS=webapis.BASE_URL;
            String urls=BASE_URLS+"chapter_logsAPI.php?statusID=1&chapterID="+chapterID+"&userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&statusBK="+statusBK;
            new LoadChapter().execute(urls);

            star_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Webapis webapis=new Webapis();
                    // The flag is flipped before the request. For example, 0 becomes 1 and the URL
                    // asks for a bookmark. If the server does not answer with Status 1, the flag
                    // stays flipped while the star icon keeps its old image.
                    if(bookmark_sts==0) bookmark_sts=1; else bookmark_sts=0;
                    // chapterID is read at click time, so after previous/next navigation the
                    // bookmark applies to the chapter on screen.
                    String url=webapis.bookmark(userid,examid,moduleID,chapterID,String.valueOf(bookmark_sts));
                    new Bookmarkapi().execute(url);
                }
            });

        }
        else
        {
            internet_error();
        }
        // This resets chapterID to the extra that started the activity. Any value already written
        // by a finished LoadChapter is overwritten.
        chapterID = getIntent().getExtras().getString("chapterID");
        if(app_func.isNetworkAvailable(this))
        {
            pre_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pref pref = new Pref(LearnWord_detail.this);
                    userid = pref.get_userid();
                        // An id of "0" means there is no neighbour. The click is ignored, and
                        // onPostExecute also hides the button in that case.
                        if(!prevID.equalsIgnoreCase("0"))
                        {
                            Webapis webapis=new Webapis();
                            String BASE_URLS=webapis.BASE_URL;
                            String urls=BASE_URLS+"chapter_logsAPI.php?statusID=1&chapterID="+prevID+"&userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&statusBK="+statusBK;
                            new LoadChapter().execute(urls);

                        }
                }
            });
            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pref pref = new Pref(LearnWord_detail.this);
                    userid = pref.get_userid();

                    // Same rule as the previous button: "0" means there is no next chapter, so no
                    // request is made.
                    if(!nextID.equalsIgnoreCase("0"))
                    {
                        Webapis webapis=new Webapis();
                        String BASE_URLS=webapis.BASE_URL;
                        String urls=BASE_URLS+"chapter_logsAPI.php?statusID=1&chapterID="+nextID+"&userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&statusBK="+statusBK;
                        new LoadChapter().execute(urls);

                    }
                }
            });

        }
        else
        {
            internet_error();
        }

    }//end of oncreate
    private void load_book_mark()
    {
        // Called only after a successful bookmark reply. The icon and toast follow the flag as
        // already flipped by the click.
        if(bookmark_sts==1)
        {
            star_bookmark.setImageResource(R.drawable.yellow_star);
            Toast.makeText(this,"Bookmarked",Toast.LENGTH_SHORT).show();
        }else
        {
            star_bookmark.setImageResource(R.drawable.blue_star);
            Toast.makeText(this,"Un-Bookmarked",Toast.LENGTH_SHORT).show();
        }
    }
public void text_to_speak(String txt)
{
    // An empty string speaks a fixed prompt instead of silence. QUEUE_FLUSH drops any speech still
    // playing, so repeated taps restart instead of queueing.
    if (txt.length() == 0) {
        repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);
    } else {

        repeatTTS.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
    }
}
    @Override
    protected void onPause() {
        super.onPause();
        // Stops speech when the screen leaves the foreground. The engine itself stays alive until
        // onDestroy.
        repeatTTS.stop();
    }

    @Override
    protected void onDestroy() {
        repeatTTS.stop();
        // shutdown releases the engine. After this, speak must not be called on repeatTTS.
        repeatTTS.shutdown();
        super.onDestroy();
    }

    private void internet_error()
    {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert !");
        alertDialog.setMessage("Internet connection not available");
        alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

                finish();
            }
        });
        alertDialog.create().show();
    }
    @Override
    public void onInit(int i) {

    }
    private class LoadChapter extends AsyncTask<String,String,String>
    {
        Response responses=null;
        String jsonData="";
        ProgressDialog dialog=new ProgressDialog(LearnWord_detail.this);
        /**
         * Starts at "0" for each task, so a failed request or missing field leaves the star blue.
         */
        String bookmarkSts="0";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // Jumps back to the top, so a newly loaded chapter is read from its start.
            scrollview.fullScroll(ScrollView.FOCUS_UP);
        }

        @Override
        protected String doInBackground(String... args) {
            Log.d("url_is",args[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(args[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData=responses.body().string();
                JSONObject Object=new JSONObject(jsonData);
                // The reply must be an object whose CHAPTERS_DATA array holds the chapter. Every
                // element overwrites the same fields, so with two elements the second one is
                // shown.
                JSONArray Jarray = Object.getJSONArray("CHAPTERS_DATA");
                for(int i = 0; i < Jarray.length(); i++) {
                    JSONObject Objects = Jarray.getJSONObject(i);
                    chapterID=Objects.getString("ID");

                    type_URL=Objects.getString("type_URL");
                    typeIS=Objects.getString("typeIS");
                    usages=Objects.getString("usages");
                    meanings=Objects.getString("meanings");
                    description=Objects.getString("description");
                    similar_words=Objects.getString("similar_words");
                    opposite_words=Objects.getString("opposite_words");

                    bookmarkSts=Objects.getString("bookmarks_statusID");
                    // Written from the background thread. The UI reads these only in onPostExecute
                    // and in later clicks.
                    prevID = Objects.getString("prevID");
                    nextID = Objects.getString("nextID");
                    title = Objects.getString("chapterNM");


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (IOException e)  {
                e.printStackTrace();
            }
            // The raw response body, or the empty string if the request failed before the body was
            // read.
            return jsonData;
        }
        @Override
        protected void onPostExecute(String responses) {
            super.onPostExecute(responses);
            dialog.dismiss();
            if(responses!=null)
            {
                scrollview.setVisibility(View.VISIBLE);
            }
            // Shows whatever the fields hold. After a failed request, this is the previous
            // chapter's text, or null on the first load.
            meaning.setText(meanings);
            usage_ids.setText(usages);
            TTLS.setText(title);
            if(prevID.equalsIgnoreCase("0"))
            {
                pre_btn.setVisibility(View.INVISIBLE);
            }
            else
            {
                pre_btn.setVisibility(View.VISIBLE);
            }

            if(nextID.equalsIgnoreCase("0"))
            {
                next_btn.setVisibility(View.INVISIBLE);
            }
            else
            {
                next_btn.setVisibility(View.VISIBLE);
            }
            // Listeners are re-registered on every load and read title at click time, so they
            // speak the current chapter's name.
            sound_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    text_to_speak(title);

                }
            });
            sound_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    text_to_speak(title);
                }
            });
           // bookmarks_statusID must be a decimal string. A non-numeric value throws
           // NumberFormatException here on the UI thread.
           bookmark_sts=Integer.valueOf(bookmarkSts);
            if(bookmark_sts==1)
            {
                star_bookmark.setImageResource(R.drawable.yellow_star);
            }else
            {
                star_bookmark.setImageResource(R.drawable.blue_star);
            }
        }
    }

    private class  Bookmarkapi extends AsyncTask<String,String,String >
    { Response responses=null;
        String jsonData="";
        /**
         * Stays 0 unless the reply parses, so a network or JSON failure leaves the star icon
         * unchanged.
         */
        int Status=0;
        ProgressDialog dialog=new ProgressDialog(LearnWord_detail.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            scrollview.fullScroll(ScrollView.FOCUS_UP);
        }
        @Override
        protected String doInBackground(String... args) {
            Log.d("strings",args[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(args[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData=responses.body().string();
                // The reply must be a JSON array of objects with an integer "Status". With several
                // elements, the last one decides.
                JSONArray Jarray = new JSONArray(jsonData);
                for(int i = 0; i < Jarray.length(); i++) {
                    JSONObject Object = Jarray.getJSONObject(i);
                     Status=Object.getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (IOException e)  {
                e.printStackTrace();
            }
            return String.valueOf(Status);
        }
        @Override
        protected void onPostExecute(String responses) {
            super.onPostExecute(responses);
            dialog.dismiss();
            // Only Status 1 counts as success. Any other value leaves the icon and shows no toast.
            if(Status==1)
            {
                load_book_mark();
            }

        }
    }
}//end of actiivity
