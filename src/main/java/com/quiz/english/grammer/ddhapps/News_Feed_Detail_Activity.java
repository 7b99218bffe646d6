/*
 * Shows one news-feed entry fetched from the server using the IDs passed in the launching intent,
 * lets the user toggle a bookmark on it, and reads its first text field aloud. onCreate builds the
 * detail URL and starts NewsRequest. That task parses the reply off the UI thread into its own
 * fields, then fills the views, sets the star icon and rebinds the star and speaker clicks. A star
 * click flips the shared bookmark_sts and sends it through Bookmarkapi; when the reply's Status is
 * 1, that task shows the new state and runs NewsRequest again. The TextToSpeech engine created in
 * onCreate is stopped in onPause and shut down in onDestroy.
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

/**
 * Implements OnInitListener so the activity itself can be passed as the init callback when the
 * TextToSpeech engine is created.
 */
public class News_Feed_Detail_Activity extends SoftlabsBaseActivity implements TextToSpeech.OnInitListener {
    String userid = "";
    String moduleID = "";
    String examid = "";
    String chapterID = "";
    String stringID = "";
    ScrollView scrollview;
    ImageView sound_one;
    Appfunctions app_func;
    PoppinsRegular meaning, usage_ids, link_sentense,similar_words,opposit_words;
    ImageView imgs, star_bookmark;
    private TextToSpeech repeatTTS;
    /**
     * Holds 0 or 1. NewsRequest sets it from the server's bookmarks_statusID on its background
     * thread. Star clicks flip it on the UI thread, and load_book_mark receives it after a
     * successful Bookmarkapi call.
     */
    int bookmark_sts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Explode instance serves as both the enter and the exit transition, and both are
        // set before the content view is inflated.
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_news__feed__detail_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The activity is both the context and the init listener. onInit is empty, so speak calls
        // go to the engine without any check that it finished initialising.
        repeatTTS = new TextToSpeech(this, this);
        app_func = new Appfunctions();
        sound_one = findViewById(R.id.sound_one);

        scrollview = findViewById(R.id.scrolview);
        LinearLayout back_go = findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        meaning = findViewById(R.id.meaning);
        usage_ids = findViewById(R.id.usage_ids);
        link_sentense = findViewById(R.id.link_sentense);
        similar_words = findViewById(R.id.similar_words);
        opposit_words = findViewById(R.id.opposit_words);
        imgs = findViewById(R.id.imageView2);
        star_bookmark = findViewById(R.id.star_bookmark);

        // getExtras() must be non-null, so the launching intent has to carry extras. stringID is
        // used both as the shown title and as a query parameter.
        moduleID = getIntent().getExtras().getString("moduleID");
        examid = getIntent().getExtras().getString("examid");
        chapterID = getIntent().getExtras().getString("chapterID");
        stringID = getIntent().getExtras().getString("stringID");
        PoppinsRegular ttls = findViewById(R.id.ttls);
        ttls.setText(stringID);

        Pref pref = new Pref(News_Feed_Detail_Activity.this);
        userid = pref.get_userid();


        Webapis webapis = new Webapis();
        String master = webapis.BASE_URL;
        // Values are appended as is, without URL encoding. For example, examid "2", moduleID "3",
        // chapterID "4" and stringID "5" give a URL ending in
        // &examsID=2&moduleID=3&statusID=1&chapterID=4&stringID=5.
        String detail_url = master + "NewsFeed_Dtl_API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&statusID=1&chapterID=" + chapterID + "&stringID=" + stringID;
        Log.d("url", detail_url);

        // When offline, no request runs and the star gets no listener; internet_error shows a
        // dialog whose only button closes the screen.
        if (app_func.isNetworkAvailable(News_Feed_Detail_Activity.this)) {
            new NewsRequest().execute(detail_url);

            // This first listener sends chapter_recID=1 because recID is not known until the
            // detail loads; NewsRequest.onPostExecute replaces it with one that sends the loaded
            // recID.
            star_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle the bookmark state and send it to the server
                    Pref pref = new Pref(News_Feed_Detail_Activity.this);
                    userid = pref.get_userid();
                    Webapis webapis = new Webapis();
                    String master = webapis.BASE_URL;

                    // The flag is flipped before the URL is built, so statusID carries the new
                    // value. A star at 0 sends statusID=1, and a star at 1 sends statusID=0.
                    if (bookmark_sts == 0) {
                        bookmark_sts = 1;
                        String bookmarks_api = master + "insert-BKS-API.php?userID=" + userid +
                                "&examsID="
                                + examid + "&moduleID=" + moduleID + "&chapterID=" + chapterID + "&chapter_recID=1&statusID=" + bookmark_sts + "&forID=NEWS_FEED";
                        new Bookmarkapi().execute(bookmarks_api);

                    } else {
                        bookmark_sts = 0;

                        String bookmarks_api = master + "insert-BKS-API.php?userID=" + userid +
                                "&examsID="
                                + examid + "&moduleID=" + moduleID + "&chapterID=" + chapterID + "&chapter_recID=1&statusID=" + bookmark_sts + "&forID=NEWS_FEED";
                        new Bookmarkapi().execute(bookmarks_api);
                    }
                }
            });
        } else {
            internet_error();
        }
    }

    /**
     * Fetches the detail record. Parsed values are kept in the task's fields so onPostExecute can
     * read them on the UI thread.
     */
    private class NewsRequest extends AsyncTask<String, String, String> {
        String ID, recID, fID_1, fID_2, fID_3, fID_4, imageID, fID_5;
        String jsonData = "";
        Response responses = null;
        /**
         * Created when the task object is constructed, which happens on the UI thread at each new
         * NewsRequest() call.
         */
        ProgressDialog dialog = new ProgressDialog(News_Feed_Detail_Activity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("please wait..");
            dialog.show();
            // The content is scrolled to the top and hidden until data arrives, and stays hidden
            // if onPostExecute gets a null result.
            scrollview.fullScroll(ScrollView.FOCUS_UP);
            scrollview.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                // Expects a JSON object with a NEWS_DATA array. A missing key throws a
                // JSONException, which is caught below.
                JSONArray Jaray = Jobject.getJSONArray("NEWS_DATA");

                // Each record overwrites the same fields, so with several records the last one is
                // shown. With an empty array, ID stays null and nothing is displayed.
                for (int i = 0; i < Jaray.length(); i++) {
                    JSONObject Jasonobject = Jaray.getJSONObject(i);
                    ID = Jasonobject.getString("ID");
                    recID = Jasonobject.getString("recID");
                    fID_1 = Jasonobject.getString("fID_1");
                    fID_2 = Jasonobject.getString("fID_2");
                    fID_3 = Jasonobject.getString("fID_3");
                    fID_4 = Jasonobject.getString("fID_4");
                    imageID = Jasonobject.getString("imageID");
                    fID_5 = Jasonobject.getString("fID_5");
                    // Overwrites any local toggle with the server's value, so after a reload the
                    // star follows what the server stored.
                    bookmark_sts = Jasonobject.getInt("bookmarks_statusID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // ID serves as the success marker that onPostExecute checks against null.
            return ID;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null result leaves the scroll view hidden and keeps whatever star and speaker
            // listeners were set before.
            if (result != null) {

                scrollview.setVisibility(View.VISIBLE);

                meaning.setText(fID_1);
                usage_ids.setText(fID_2);
                link_sentense.setText(fID_3);
                similar_words.setText(fID_4);
                opposit_words.setText(fID_5);

                app_func.picaso_simple(imgs, imageID, R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
                // A status of 1 shows the yellow star; any other value shows the blue star.
                if (bookmark_sts == 1) {
                    star_bookmark.setImageResource(R.drawable.yellow_star);
                } else {
                    star_bookmark.setImageResource(R.drawable.blue_star);
                }

                // The listener speaks fID_1 from this task instance, which is the meaning text
                // shown above.
                sound_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text_to_speak(fID_1);
                    }
                });

                // Network availability is checked again. If the network is gone, the earlier star
                // listener stays in place and the exit dialog is shown.
                if (app_func.isNetworkAvailable(News_Feed_Detail_Activity.this)) {
                    // bookmark toggle now uses the loaded record id
                    star_bookmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pref pref = new Pref(News_Feed_Detail_Activity.this);
                            userid = pref.get_userid();
                            Webapis webapis = new Webapis();
                            String master = webapis.BASE_URL;

                            // Same toggle as in onCreate, but chapter_recID now carries the recID
                            // parsed from the detail record.
                            if (bookmark_sts == 0) {

                                bookmark_sts = 1;
                                String bookmarks_api = master + "insert-BKS-API.php?userID=" + userid +
                                        "&examsID="
                                        + examid + "&moduleID=" + moduleID + "&chapterID=" + chapterID + "&chapter_recID=" + recID + "&statusID=" + bookmark_sts + "&forID=NEWS_FEED";
                                new Bookmarkapi().execute(bookmarks_api);

                            } else {
                                bookmark_sts = 0;
                                String bookmarks_api = master + "insert-BKS-API.php?userID=" + userid +
                                        "&examsID="
                                        + examid + "&moduleID=" + moduleID + "&chapterID=" + chapterID + "&chapter_recID=" + recID + "&statusID=" + bookmark_sts + "&forID=NEWS_FEED";
                                new Bookmarkapi().execute(bookmarks_api);
                            }
                        }
                    });
                } else {
                    internet_error();
                }
            }
        }
    }

    /**
     * Called only after Bookmarkapi gets Status 1, with the value that was just sent. It updates
     * the star icon and shows a matching toast.
     */
    private void load_book_mark(int status) {
        if (status == 1) {
            star_bookmark.setImageResource(R.drawable.yellow_star);
            Toast.makeText(News_Feed_Detail_Activity.this, "Bookmarked", Toast.LENGTH_SHORT).show();
        } else {
            star_bookmark.setImageResource(R.drawable.blue_star);
            Toast.makeText(News_Feed_Detail_Activity.this, "Un-Bookmarked", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Sends a bookmark change. Unlike NewsRequest, it expects the reply to be a top-level JSON
     * array whose elements carry Status and Message; the last element's values are kept.
     */
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * Stays 0 if the request or the parsing fails, so a failure is handled the same way as any
         * reply whose Status is not 1.
         */
        int Status = 0;
        String Message = "";

        ProgressDialog dialog = new ProgressDialog(News_Feed_Detail_Activity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // The back key can dismiss the dialog but an outside touch cannot; dismissing it does
            // not stop the running task.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONArray Jaray = new JSONArray(jsonData);

                for (int i = 0; i < Jaray.length(); i++) {
                    JSONObject Jasonobject = Jaray.getJSONObject(i);
                    Status = Jasonobject.getInt("Status");
                    Message = Jasonobject.getString("Message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned string is not used; onPostExecute reads the Status field directly.
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Only Status 1 counts as success; load_book_mark then shows the state that was sent.
            if (Status == 1) {
                load_book_mark(bookmark_sts);
                // reload the detail to pick up the updated bookmark state
                Pref pref = new Pref(News_Feed_Detail_Activity.this);
                userid = pref.get_userid();
                Webapis webapis = new Webapis();
                String master = webapis.BASE_URL;

                String detail_url = master + "NewsFeed_Dtl_API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&statusID=1&chapterID=" + chapterID + "&stringID=" + stringID;
                // The new NewsRequest hides and reshows the content, re-reads bookmarks_statusID
                // into bookmark_sts and binds the star listener again.
                new NewsRequest().execute(detail_url);
            }
        }
    }


    /**
     * The init status is ignored, so a failed engine setup is not reported.
     */
    @Override
    public void onInit(int status) {

    }

    /**
     * An empty string speaks a fixed prompt instead. QUEUE_FLUSH drops any queued speech, so a new
     * tap interrupts the one before it.
     */
    public void text_to_speak(String text_msg) {
        if (text_msg.length() == 0) {
            repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);
        } else {
            repeatTTS.speak(text_msg, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech stops when the screen leaves the foreground, but the engine is kept so it can be
        // used again on return.
        repeatTTS.stop();
    }

    @Override
    protected void onDestroy() {
        repeatTTS.stop();
        // Speech is stopped before shutdown releases the engine; after that, repeatTTS cannot be
        // used again.
        repeatTTS.shutdown();
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled, so Exit, which finishes the activity, is the only way out.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(News_Feed_Detail_Activity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }
}
