/*
 * Displays one entry's title, similar words and opposite words taken from the intent extras, and
 * speaks the title through TextToSpeech when the sound icon is tapped. The speech engine is
 * created in onCreate, stopped in onPause and shut down in onDestroy. LoadSynonym's onPostExecute
 * is the only place that starts Bookmarkapi. It installs a click handler that flips bookmark_sts
 * and sends the new value to the server. When the reply's Status is 1, Bookmarkapi calls
 * load_book_mark to redraw the star. bookmark_sts, prevID and nextID are activity fields shared
 * with both tasks.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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

/**
 * Detail screen for one entry. onCreate fills it from the intent extras; LoadSynonym and
 * Bookmarkapi fetch and update an entry but are never started from this screen.
 */
public class SYNONYMS_Detail extends SoftlabsBaseActivity implements TextToSpeech.OnInitListener {
    PoppinsRegular opposit_words, TTLS, Definition;
    /**
     * These hold the extras received in onCreate. LoadSynonym has fields with the same names that
     * hide these, so a load does not overwrite them.
     */
    String SimilarWord, OppositeWords, title;
    ImageView star_bookmark, bookmark_img, sound_1;
    Appfunctions app_func;
    ScrollView scrollview, scrolview;
    String statusBK = "";
    String userid, moduleID = "", examid = "", ID = "";
    /**
     * Holds 0 or 1. LoadSynonym sets it from the server, and the bookmark click handler flips it
     * before the request is sent.
     */
    int bookmark_sts = 0;
    ImageView banner;
    private TextToSpeech repeatTTS;
    PoppinsRegular similar_words;
    /**
     * The string "0" means there is no previous or next entry; the defaults make both navigation
     * buttons hide.
     */
    String nextID = "0", prevID = "0";
    LinearLayout pre_btn, next_btn;
    Pref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synonyms__detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The screen expects an extras bundle carrying SimilarWord, OppositeWords and title;
        // getExtras() returning null would stop onCreate here.
        SimilarWord = getIntent().getExtras().getString("SimilarWord");
        OppositeWords = getIntent().getExtras().getString("OppositeWords");
        title = getIntent().getExtras().getString("title");
        pre_btn = findViewById(R.id.pre_btn);
        next_btn = findViewById(R.id.next_btn);
        LinearLayout back_btn = findViewById(R.id.back_go);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        app_func = new Appfunctions();
        // The activity is also the init listener, so onInit below receives the engine's start-up
        // status.
        repeatTTS = new TextToSpeech(SYNONYMS_Detail.this, SYNONYMS_Detail.this);
        TTLS = findViewById(R.id.ttls);
        bookmark_img = findViewById(R.id.star_bookmark);
        scrollview = findViewById(R.id.scrolview);
        // The bookmark icon starts hidden. Until LoadSynonym installs its own handler, a tap only
        // shows a toast.
        bookmark_img.setVisibility(View.GONE);
        sound_1 = findViewById(R.id.sound_one);
        sound_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_to_speak(title);
            }
        });
        bookmark_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "This option live soon.", Toast.LENGTH_SHORT).show();
            }
        });
        Definition = findViewById(R.id.def);
        similar_words = findViewById(R.id.words);
        opposit_words = findViewById(R.id.opposit_words);
        similar_words.setText(SimilarWord);
        opposit_words.setText(OppositeWords);
        TTLS.setText(title);
        // The definition view starts with the title, because the extras carry no definition;
        // LoadSynonym would replace it with the parsed definition.
        Definition.setText(title);
    }

    /**
     * Redraws the star and toasts from the value the click handler has already flipped, so the
     * icon shows the state that was just sent to the server.
     */
    private void load_book_mark() {
        if (bookmark_sts == 1) {
            star_bookmark.setImageResource(R.drawable.yellow_star);
            Toast.makeText(this, "Bookmarked", Toast.LENGTH_SHORT).show();
        } else {
            star_bookmark.setImageResource(R.drawable.blue_star);
            Toast.makeText(this, "Un-Bookmarked", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInit(int status) {

    }

    /**
     * Sends a bookmark change URL and reads the resulting Status. Only a Status of 1 leads to a
     * visible update.
     */
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * The dialog can be dismissed with the back key but not by touching outside it.
         */
        ProgressDialog dialog = new ProgressDialog(SYNONYMS_Detail.this, R.style.TransparentProgressDialog);
        int Status = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(strings[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // This response must be a top-level JSON array. When it has several elements, the
                // last element's Status wins. An empty array or a parse or IO error leaves Status
                // at 0.
                JSONArray array = new JSONArray(jsonData);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    Status = entry.getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The decision uses the Status field rather than the returned string. With Status 0
            // nothing is redrawn, and bookmark_sts keeps the value flipped by the click handler.
            if(Status ==1){
                load_book_mark();
            }
        }
    }

    /**
     * An empty string makes the engine say a fixed prompt instead. QUEUE_FLUSH drops any speech
     * still queued, so repeated taps restart rather than stack.
     */
    public void text_to_speak(String text_val) {
        if (text_val.length() == 0) {
            repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);
        } else {
            repeatTTS.speak(text_val, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech is cut off as soon as the screen leaves the foreground.
        repeatTTS.stop();
    }

    @Override
    protected void onDestroy() {
        // The engine is stopped and then shut down before the activity is torn down, releasing the
        // speech service.
        repeatTTS.stop();
        repeatTTS.shutdown();
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, so its only option is leaving the screen.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SYNONYMS_Detail.this.finish();
            }
        });
        builder.create().show();
    }


    /**
     * Fetches one entry and refreshes every view from it. The task's own title, SimilarWord and
     * OppositeWords fields hide the activity fields of the same names, while bookmark_sts, prevID
     * and nextID are written straight onto the activity.
     */
    private class LoadSynonym extends AsyncTask<String, String, String> {
        String jsonData = "", title, tag_line, definition, IDs;
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(SYNONYMS_Detail.this, R.style.TransparentProgressDialog);
        String SimilarWord, OppositeWords;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // The reset and hidden scroll view keep the previous entry's state from showing while
            // the new one loads. Scrolling to the top makes a reloaded entry start at its
            // beginning.
            bookmark_sts = 0;
            scrollview.setVisibility(View.GONE);
            scrollview.fullScroll(ScrollView.FOCUS_UP);
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("url", params[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(params[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject main_obj = new JSONObject(jsonData);
                // The response is an object with a "SYNONYMS_DATA" array. When there are several
                // elements, the last one's values are kept. A missing key stops parsing and leaves
                // the fields read so far.
                JSONArray array = main_obj.getJSONArray("SYNONYMS_DATA");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    IDs = entry.getString("ID");
                    title =  entry.getString("title");
                    tag_line =  entry.getString("tag_line");
                    definition  = entry.getString("Defination");
                    SimilarWord = entry.getString("SimilarWord");
                    OppositeWords = entry.getString("OppositeWords");
                    // This writes the shared bookmark_sts field from the background thread. It is
                    // read later on the UI thread in onPostExecute and by the click handler.
                    bookmark_sts = entry.getInt("bookmarks_statusID");
                    prevID = entry.getString("prevID");
                    nextID = entry.getString("nextID");
                    title =  entry.getString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The raw body is returned, or "" when the request failed, so the null check in
            // onPostExecute always passes.
            return String.valueOf(jsonData);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (s != null) {
                scrollview.setVisibility(View.VISIBLE);
                // Each button's visibility is set twice. The later INVISIBLE/VISIBLE block is the
                // one that takes effect. For example, with prevID "0" the previous button ends
                // INVISIBLE, so it keeps its layout space.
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

                if (bookmark_sts == 1) {
                    star_bookmark.setImageResource(R.drawable.yellow_star);
                } else {
                    star_bookmark.setImageResource(R.drawable.blue_star);
                }

                Definition.setText(definition);
                similar_words.setText(SimilarWord);
                opposit_words.setText(OppositeWords);
                TTLS.setText(title);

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

                // Rebinds the sound icon so it speaks the loaded title rather than the one from
                // the intent extras.
                sound_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text_to_speak(title);
                    }
                });
                if (bookmark_sts == 1) {
                    star_bookmark.setImageResource(R.drawable.yellow_star);
                } else {
                    star_bookmark.setImageResource(R.drawable.blue_star);
                }

                // Without a network the bookmark handler is not replaced, and the non-cancellable
                // alert forces the user to leave.
                if (app_func.isNetworkAvailable(SYNONYMS_Detail.this)) {
                    bookmark_img.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Webapis webapis = new Webapis();
                            // The value sent is the toggled one. For example, 0 becomes 1 and the
                            // URL carries statusID=1, and a second tap sends statusID=0.
                            if (bookmark_sts == 0) {
                                bookmark_sts = 1;
                            } else {
                                bookmark_sts = 0;
                            }
                            Pref session = new Pref(SYNONYMS_Detail.this);
                            String userId = session.get_userid();
                            // chapterID is the loaded entry's ID, and forID tags the request as
                            // SYNONYMS. examid and moduleID are the activity fields, which keep
                            // their "" defaults in this screen.
                            String url = webapis.BASE_URL + "BK_1_InsertAPI.php?userID=" + userId + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + IDs + "&statusID=" + String.valueOf(bookmark_sts) + "&forID=SYNONYMS";
                            new Bookmarkapi().execute(url);
                        }
                    });
                } else {
                    internet_error();
                }
            }
        }
    }
}
