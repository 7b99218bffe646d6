package com.softlabsindia.custom;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.quiz.english.grammer.ddhapps.R;
import com.quiz.english.grammer.ddhapps.SoftlabsBaseActivity;
import com.quiz.english.grammer.ddhapps.Webapis;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard banner "Word of the day": one word of the Words Hub list "50 New English words"
 * (WordHub.php?tabs=vocab_new_words), chosen by the device's day of the year, so it changes daily.
 */
public class Word_of_the_day extends SoftlabsBaseActivity {
    PoppinsRegular word, detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_the_day);
        word = (PoppinsRegular) findViewById(R.id.word);
        detail = (PoppinsRegular) findViewById(R.id.detail);
        new FetchWord().execute(new Webapis().BASE_URL + "WordHub.php?tabs=vocab_new_words");
    }

    private class FetchWord extends AsyncTask<String, String, String> {
        ProgressDialog dialog = new ProgressDialog(Word_of_the_day.this);
        String title, meaning;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                Response responses = new OkHttpClient().newCall(new Request.Builder().url(strings[0]).build()).execute();
                JSONArray array = new JSONObject(responses.body().string()).getJSONArray("WORDS_DATA");
                if (array.length() > 0) {
                    JSONObject object = array.getJSONObject(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % array.length());
                    title = object.getString("title");
                    meaning = object.getString("detail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (s != null) {
                word.setText(title);
                detail.setText(meaning);
            }
        }
    }
}
