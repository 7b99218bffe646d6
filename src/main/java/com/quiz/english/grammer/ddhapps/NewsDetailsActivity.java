/*
 * Shows one news article, chosen by the "ids" string from the launching intent, with the option to
 * hear its text read aloud. onCreate builds the details URL and starts LoadNewsDetail, which
 * fetches and parses JSON on a worker thread, then fills the title, body and image views on the
 * main thread. The floating action button stays hidden until a load succeeds; after that, tapping
 * it passes the body text to a TextToSpeech engine. The engine is created in onCreate, flushed on
 * back press, and stopped and shut down in onDestroy.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsSemiBold;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsActivity  extends SoftlabsBaseActivity implements TextToSpeech.OnInitListener{
    PoppinsSemiBold ttls;
    PoppinsLight content;
    ImageView imgs_s;
    FloatingActionButton fab;
    String ids = "";
    private TextToSpeech repeatTTS;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The Explode transition is set for both entering and exiting the activity, before the
        // content view is attached.
        Explode explode  = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_news_details);
        // getExtras returns null when the intent carries no extras, in which case reading "ids"
        // throws NullPointerException.
        Bundle b = getIntent().getExtras();
        ids = b.getString("ids");
        LinearLayout back_press = (LinearLayout)findViewById(R.id.back);
        back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ttls =(PoppinsSemiBold)findViewById(R.id.ttls);
        content =(PoppinsLight)findViewById(R.id.details);
        imgs_s =(ImageView)findViewById(R.id.imgs_s);
        fab = (FloatingActionButton)findViewById(R.id.floatingActionButton);
        Webapis apis = new Webapis();
        String baseUrl = apis.BASE_URL;
        // For example, ids "12" gives BASE_URL followed by "News_articalDetails.php?ID=12".
        String url = baseUrl+"News_articalDetails.php?ID="+ids;
        new LoadNewsDetail().execute(url);
        // The activity is its own init listener, and onInit does nothing with the status it
        // receives.
        repeatTTS = new TextToSpeech(this, this);
        // The button stays hidden until onPostExecute receives a non-null title.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_to_speak(content.getText().toString());
            }
        });
    }
    /**
     * Loads the article from the "NEWS_DATA" array. If the array holds several entries, the fields
     * end up with the last one. A failed request or a parse error returns null, so the views stay
     * empty and the speak button hidden.
     */
    private class LoadNewsDetail extends AsyncTask<String, String, String> {



        Response responses;
        String jsonData = "";
        String title = "",detail="",image="";
        /**
         * Built when the task is constructed, using a transparent style and an empty message, so
         * only the spinner shows.
         */
        ProgressDialog dialog =  new ProgressDialog(NewsDetailsActivity.this,R.style.TransparentProgressDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            responses = null;
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = strings[0];
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                responses = client.newCall(builder.url(url).build()).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray Jarray = Jobject.getJSONArray("NEWS_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    title = object.getString("title");
                    detail = object.getString("detail");
                    image = object.getString("image");

                }


            } catch (JSONException e) {
                e.printStackTrace();
                title = null;
            } catch (IOException e) {
                e.printStackTrace();
                title = null;
            }
            return title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result != null) {
                fab.setVisibility(View.VISIBLE);
                ttls.setText(title);
                content.setText(detail);
                // The same drawable is passed for both resource arguments of picaso_simple.
                app_func.picaso_simple(imgs_s,image, R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);

            }
        }

    }

    public void text_to_speak(String str) {
        // Empty text makes the engine say a fixed prompt instead. QUEUE_FLUSH drops any speech
        // already playing or queued.
        if (str.length() == 0) {
            repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);
        } else {
            repeatTTS.speak(str, TextToSpeech.QUEUE_FLUSH, null);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Speaking an empty string with QUEUE_FLUSH cuts off any speech still playing as the
        // activity closes.
        repeatTTS.speak("", TextToSpeech.QUEUE_FLUSH, null, null);
    }
    @Override
    public void onInit(int i) {
    }

    @Override
    protected void onDestroy() {
        // stop ends any current speech, and shutdown then releases the engine. Both run before
        // super.onDestroy.
        repeatTTS.stop();
        repeatTTS.shutdown();
        super.onDestroy();
    }
}
