/*
 * Shows one vocabulary chapter (title, description, similar and opposite words, plus an image, GIF
 * or YouTube video) and lets the user step to the previous or next chapter. onCreate reads the
 * launch extras and, when online, starts LoadChapter with a chapter_logsAPI URL. LoadChapter
 * fetches the JSON on a background thread, copies its values into this activity's fields, then
 * binds them to the views on the UI thread. For video, the YouTube player is initialized last, and
 * its success callback plays get_type_url. The prev and next buttons each start a fresh
 * LoadChapter for the neighbouring chapter id, so the shared fields are rewritten on every load.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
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

public class PlayvideoLearnWords extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    private YouTubePlayerView youTubeView;
    /**
     * Neighbour chapter ids taken from the last response. "0" means there is no neighbour in that
     * direction, which hides the matching button and makes its click do nothing.
     */
    String nextID = "0", prevID = "0";
    Pref pref;
    Appfunctions app_func;
    ScrollView scroll;
    LinearLayout vdo_llts, pre_btn, next_btn, img_llts;
    String get_type, ID;
    /**
     * get_type_url holds the media address or video id for the current chapter and is rewritten by
     * each LoadChapter. chapterID starts as the launch extra and is then replaced by the ID field
     * of the response.
     */
    String get_type_url, title = "", moduleID = "", examid = "", chapterID = "";
    PoppinsRegular TTLS, desc, semilar, oposit;
    String typeIS, ttl_word, usages, meanings, description, similar_words, opposite_words, type_URL, userid;
    ImageView display_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, since Android requires window features to
        // be requested before content is added. The result is a full-screen view without a title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playvideo_learn_words);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is set as the action bar but kept hidden, and the back_go layout serves as
        // the back control instead.
        toolbar.setVisibility(View.GONE);
        scroll = (ScrollView) findViewById(R.id.scroll);
        // Requires the launching intent to carry extras, otherwise getExtras() returns null and
        // these reads throw. A missing individual key just leaves its field null.
        get_type = getIntent().getExtras().getString("get_type");
        title = getIntent().getExtras().getString("title");
        moduleID = getIntent().getExtras().getString("moduleID");
        examid = getIntent().getExtras().getString("examid");
        chapterID = getIntent().getExtras().getString("chapterID");
        app_func = new Appfunctions();
        vdo_llts = (LinearLayout) findViewById(R.id.vdo_llts);
        img_llts = (LinearLayout) findViewById(R.id.img_gif);
        LinearLayout back_go = (LinearLayout) findViewById(R.id.back_go);
        display_img = (ImageView) findViewById(R.id.imageView3);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youTubeView);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TTLS = (PoppinsRegular) findViewById(R.id.ttls);

        TTLS.setText(title);
        pre_btn = (LinearLayout) findViewById(R.id.pre_btn);
        next_btn = (LinearLayout) findViewById(R.id.next_btn);
        desc = (PoppinsRegular) findViewById(R.id.desc);
        semilar = (PoppinsRegular) findViewById(R.id.similar_words);
        oposit = (PoppinsRegular) findViewById(R.id.oposit);

        Pref pref = new Pref(PlayvideoLearnWords.this);
        userid = pref.get_userid();
        // With no network the first chapter is never requested, and the blocking dialog only
        // offers to close the activity.
        if (app_func.isNetworkAvailable(PlayvideoLearnWords.this)) {
            Webapis webapi = new Webapis();
            // Example: chapterID 12, userid 5, examid 3 and moduleID 7 give
            // chapter_logsAPI.php?statusID=1&chapterID=12&userID=5&examsID=3&moduleID=7 after
            // BASE_URL. The values are appended without URL-encoding.
            String url = webapi.BASE_URL + "chapter_logsAPI.php?statusID=1&chapterID=" + chapterID + "&userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID;
            new LoadChapter().execute(url);
        } else {
            internet_error();

        }

    }

    /**
     * Video is loaded from get_type_url, which is filled only by LoadChapter, so initializing
     * the player before that task finishes would load a null id.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);
        player.play();
        // A restored player resumes what it already had, so the video is loaded only on a fresh
        // initialization.
        if (!wasRestored) {
            player.loadVideo(get_type_url);
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider p, YouTubeInitializationResult result) {
        Toast.makeText(PlayvideoLearnWords.this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
    }

    /**
     * Both listeners have empty callbacks. They are attached in onInitializationSuccess and react
     * to no player event.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean arg0) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int arg0) {
        }

        @Override
        public void onStopped() {
        }

    };
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onAdStarted() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason arg0) {
        }

        @Override
        public void onLoaded(String arg0) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onVideoStarted() {
        }
    };

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the only way out is the Exit
     * button, which finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayvideoLearnWords.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Each instance serves one fetch, because an AsyncTask can run only once. The navigation
     * buttons therefore create a new one per click.
     */
    private class LoadChapter extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(PlayvideoLearnWords.this);
        String bookmark_sts = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Back dismisses the progress dialog but does not cancel the task, which still updates
            // the views when it finishes.
            dialog.setCancelable(true);
            dialog.show();
            // The content is hidden while loading and scrolled to the top, so a newly loaded
            // chapter starts at its beginning instead of at the previous scroll position.
            scroll.setVisibility(View.INVISIBLE);
            scroll.fullScroll(ScrollView.FOCUS_UP);
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                responses = client.newCall(builder.url(strings[0]).build()).execute();
                jsonData = responses.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                final JSONArray jArray = jsonObject.getJSONArray("CHAPTERS_DATA");
                // Every element overwrites the same fields, so with several entries the last one
                // wins. An empty array leaves the values from the previous load in place.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject1 = jArray.getJSONObject(i);
                    get_type_url = jsonObject1.getString("type_URL");
                    typeIS = jsonObject1.getString("typeIS");
                    chapterID = jsonObject1.getString("ID");
                    usages = jsonObject1.getString("usages");
                    meanings = jsonObject1.getString("meanings");
                    description = jsonObject1.getString("description");
                    similar_words = jsonObject1.getString("similar_words");
                    opposite_words = jsonObject1.getString("opposite_words");
                    bookmark_sts = jsonObject1.getString("bookmarks_statusID");

                    prevID = jsonObject1.getString("prevID");
                    nextID = jsonObject1.getString("nextID");
                    title = jsonObject1.getString("chapterNM");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return jsonData;
        }

        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);
            dialog.dismiss();
            Log.d("jsondata", jsonData);
            if (jsonData != null) {
                scroll.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space, so the other button does
                // not shift position.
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
                // Click handlers are attached only if the network is up at this moment. They read
                // prevID and nextID when clicked, so after each load they follow the latest
                // neighbours.
                if (app_func.isNetworkAvailable(PlayvideoLearnWords.this)) {
                    pre_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pref pref = new Pref(PlayvideoLearnWords.this);
                            userid = pref.get_userid();
                            if (!prevID.equalsIgnoreCase("0")) {
                                Webapis webapi = new Webapis();
                                String url = webapi.BASE_URL + "chapter_logsAPI.php?statusID=1&chapterID=" + prevID + "&userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID;

                                new LoadChapter().execute(url);
                            }
                        }
                    });
                    next_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pref pref = new Pref(PlayvideoLearnWords.this);
                            userid = pref.get_userid();
                            if (!nextID.equalsIgnoreCase("0")) {
                                Webapis webapi = new Webapis();
                                String url = webapi.BASE_URL + "chapter_logsAPI.php?statusID=1&chapterID=" + nextID + "&userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID;

                                new LoadChapter().execute(url);
                            }
                        }
                    });

                }
                TTLS.setText(title);
                desc.setText(description);
                semilar.setText(similar_words);
                oposit.setText(opposite_words);
                // The branch follows get_type from the launch intent. IMAGE goes to picaso_simple
                // and GIF goes to Glide, both with the same error drawable. Any other value hides
                // the image block, shows the video block and starts player initialization, whose
                // callback loads get_type_url.
                if (get_type.equalsIgnoreCase("IMAGE")) {
                    vdo_llts.setVisibility(View.GONE);
                    app_func.picaso_simple(display_img, get_type_url, R.drawable.img_loading_ok, R.drawable.img_loading_ok);
                } else if (get_type.equalsIgnoreCase("GIF")) {
                    vdo_llts.setVisibility(View.GONE);
                    Glide.with(PlayvideoLearnWords.this).load(get_type_url).error(R.drawable.img_loading_ok).into(display_img);
                } else {
                    img_llts.setVisibility(View.GONE);
                    vdo_llts.setVisibility(View.VISIBLE);
                    youTubeView.initialize("", PlayvideoLearnWords.this);
                }
            }
        }
    }
}
