/*
 * Shows a finished test's score card: the counts, percentage, rank, progress bars for you, topper
 * and average, and a list of top performers. onCreate reads the score card and chapter ids from
 * the "result" extra, wires the buttons, and starts GetScoreCard when the network check passes.
 * GetScoreCard parses the response on a worker thread and fills every widget in onPostExecute. The
 * share button runs Shareyourresult, which starts a fresh GetScoreCard when the server returns
 * status 1, so the screen reloads after a successful share.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.PoppinsSemiBold;
import com.softlabsindia.custom.Pref;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreTestResult_Display extends SoftlabsBaseActivity {

    PoppinsSemiBold percentage;
    PoppinsMedium correct;
    PoppinsMedium wrongs;
    PoppinsMedium skip;
    PoppinsMedium marks_value_text;
    PoppinsMedium Correct_text;
    PoppinsMedium Wrong_text;
    /**
     * Set from the "result" extra in onCreate and then read by every request URL and outgoing
     * Intent; they stay null if the array is empty or its first element lacks the keys.
     */
    String score_cardID, chapterID;
    PoppinsMedium bottom_get;
    PoppinsMedium bottom_out;
    JSONArray Jarray = null;
    ListView lv;
    ProgressBar pro_1;
    ProgressBar pro_2;
    ProgressBar pro_3;
    PoppinsMedium pro_text1;
    PoppinsMedium pro_text2;
    PoppinsMedium pro_text3;
    LinearLayout view_llts;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One transition object serves both entry and exit, each lasting 1000 ms.
        Transition transition_top = new Explode();
        transition_top.setDuration(1000L);
        getWindow().setEnterTransition(transition_top);
        getWindow().setExitTransition(transition_top);

        setContentView(R.layout.activity_pre_test_result__display);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The extra must be a JSON array string. Each element overwrites the two ids, so the last
        // one wins: [{"ScoreCardID":"5","chapterID":"2"},{"ScoreCardID":"9","chapterID":"4"}]
        // leaves 9 and 4.
        String result_value = getIntent().getExtras().getString("result");

        try {
            Jarray = new JSONArray(result_value);
            for (int p = 0; p < Jarray.length(); p++) {
                JSONObject js = Jarray.getJSONObject(p);
                // getString throws on a missing key and ends the loop; if an element has
                // ScoreCardID but no chapterID, score_cardID is already updated while chapterID
                // keeps the previous element's value.
                score_cardID = js.getString("ScoreCardID");
                chapterID = js.getString("chapterID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        percentage = (PoppinsSemiBold) findViewById(R.id.percentage);
        correct = (PoppinsMedium) findViewById(R.id.correct);
        wrongs = (PoppinsMedium) findViewById(R.id.wrongs);
        skip = (PoppinsMedium) findViewById(R.id.skip);
        marks_value_text = (PoppinsMedium) findViewById(R.id.marks_value_text);
        Correct_text = (PoppinsMedium) findViewById(R.id.Correct_text);
        Wrong_text = (PoppinsMedium) findViewById(R.id.Wrong_text);
        bottom_get = (PoppinsMedium) findViewById(R.id.bottom_get);
        bottom_out = (PoppinsMedium) findViewById(R.id.bottom_out);
        scroll = findViewById(R.id.scroll);
        pro_text1 = findViewById(R.id.pro_text1);
        pro_text2 = findViewById(R.id.pro_text2);
        pro_text3 = findViewById(R.id.pro_text3);

        pro_1 = findViewById(R.id.vprogressbar);
        pro_2 = findViewById(R.id.vprogressbar2);
        pro_3 = findViewById(R.id.vprogressbar3);

        view_llts = findViewById(R.id.view_llts);

        PoppinsRegular solutions = findViewById(R.id.solutions);
        solutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are read when the button is clicked, after onCreate has filled them.
                Intent i = new Intent(PreTestResult_Display.this, Solutions_Activity.class);
                i.putExtra("score_cardID", score_cardID);
                i.putExtra("chapterID", chapterID);
                startActivity(i);
            }
        });

        lv = findViewById(R.id.list);

        Webapis api = new Webapis();
        String main_api = api.BASE_URL;
        Pref p = new Pref(PreTestResult_Display.this);
        String UserID = p.get_userid();
        Appfunctions ap = new Appfunctions();
        // Without network no load starts and the widgets keep whatever the layout gives them.
        if (ap.isNetworkAvailable(PreTestResult_Display.this)) {
            // Example: score_cardID "9" and chapterID "4" give BASE_URL +
            // "PrScoreCard-ViewAPI.php?score_cardID=9&chapterID=4".
            new GetScoreCard().execute(main_api + "PrScoreCard-ViewAPI.php?score_cardID=" + score_cardID + "&chapterID=" + chapterID);
        }

        view_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(PreTestResult_Display.this,ViewResultDisplayActivity.class);
                i.putExtra("chapterID",chapterID);
                // The scene-transition bundle plays the window transitions set at the start of
                // onCreate.
                startActivity(i, ActivityOptions.makeSceneTransitionAnimation(PreTestResult_Display.this).toBundle());
            }
        });

        PoppinsMedium share_result = findViewById(R.id.share_result);
        share_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This request runs without the network check used for the first load; main_api is
                // the local captured from onCreate.
                new Shareyourresult().execute(main_api + "Py-ShareResultAPI.php?score_cardID=" + score_cardID + "&chapterID=" + chapterID);
            }
        });

        PoppinsRegular attepmt_again = findViewById(R.id.attempt_again);
        // This button and the one below only finish the activity, returning to the previous
        // screen.
        attepmt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PoppinsRegular attemp2 = findViewById(R.id.attamp2);
        attemp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends the share request and reduces the reply to a status string that onPostExecute checks.
     */
    private class Shareyourresult extends AsyncTask<String, String, String> {
        ProgressDialog dialog = new ProgressDialog(PreTestResult_Display.this);
        String jsonData = "";
        /**
         * Stays 0 unless a reply element carries a Status, so any failure reads as "0".
         */
        int Status = 0;
        String Message = "";
        Response responses = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("PreTestResult_Display", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(strings[0]);
                Request request = builder.build();

                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONArray JA = new JSONArray(jsonData);
                // Each element overwrites Status and Message, so only the last one counts; Message
                // is not read afterwards.
                for (int i = 0; i < JA.length(); i++) {
                    JSONObject json = JA.getJSONObject(i);
                    Status = json.getInt("Status");
                    Message = json.getString("Message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Example: [{"Status":1,"Message":"ok"}] returns "1", and an IOException returns "0".
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Only "1" counts as success; the reload that follows refreshes every widget with the
            // server's current data.
            if (s.equalsIgnoreCase("1")) {
                Toast.makeText(PreTestResult_Display.this, "Shared success", Toast.LENGTH_SHORT).show();
                Webapis api = new Webapis();
                String main_api = api.BASE_URL;
                new GetScoreCard().execute(main_api + "PrScoreCard-ViewAPI.php?score_cardID=" + score_cardID + "&chapterID=" + chapterID);
            } else {
                Toast.makeText(PreTestResult_Display.this, "Spme thing went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by every GetScoreCard run. Each run replaces its contents in onPostExecute, on the
     * UI thread, with the rows it collected.
     */
    List<CardModal> list = new ArrayList<>();

    /**
     * Reads the summary fields and the CARD_DATA rows, then fills the screen. A missing key throws
     * JSONException and skips everything after it, leaving later strings null, later ints 0 and
     * rows holding only the entries read so far.
     */
    private class GetScoreCard extends AsyncTask<String, String, String> {
        ProgressDialog dialog = new ProgressDialog(PreTestResult_Display.this);
        String jsonData = "";
        Response responses = null;
        String QuesID = "";
        String total_question;
        String right_question;
        String wrong_question;
        String percentageID;
        String skippedID;
        String total_question_rank;
        String right_question_rank;
        String marks_value;
        String correct_value;
        int wrong_value = 0;
        int you = 0;
        int topper = 0;
        int average = 0;
        /**
         * Filled on the worker thread and copied into the activity's list only in onPostExecute.
         */
        List<CardModal> rows = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("PreTestResult_Display", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(strings[0]);
                Request request = builder.build();

                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject JO = new JSONObject(jsonData);
                total_question = JO.getString("total_question");
                right_question = JO.getString("right_question");
                wrong_question = JO.getString("wrong_question");
                percentageID = JO.getString("percentageID");
                skippedID = JO.getString("skippedID");
                total_question_rank = JO.getString("total_question_rank");
                right_question_rank = JO.getString("right_question_rank");
                marks_value = JO.getString("marks_value");
                correct_value = JO.getString("correct_value");
                // Android's JSONObject.getInt also accepts a numeric string such as "3".
                wrong_value = JO.getInt("wrong_value");
                you = JO.getInt("you");
                topper = JO.getInt("topper");
                average = JO.getInt("average");

                JSONArray JA = JO.getJSONArray("CARD_DATA");
                for (int i = 0; i < JA.length(); i++) {
                    JSONObject json = JA.getJSONObject(i);
                    String UserImage = json.getString("UserImage");
                    String UserName = json.getString("UserName");
                    String ValuesID = json.getString("ValuesID");
                    CardModal model = new CardModal(UserImage, UserName, ValuesID);
                    rows.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // QuesID is never assigned, so this is always ""; onPostExecute does not use it.
            return QuesID;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Replacing the contents of the shared list means rows from a previous run do not stay
            // alongside the new ones; a new adapter is then set over it.
            list.clear();
            list.addAll(rows);

            Customadopter cs = new Customadopter(PreTestResult_Display.this, list);
            lv.setAdapter(cs);


            // With a maximum of 100 the you, topper and average values act as percentages; you =
            // 72 fills 72% of the first bar, and values outside 0 to 100 are clamped by
            // ProgressBar.
            pro_1.setMax(100);
            pro_2.setMax(100);
            pro_3.setMax(100);

            // Example: right_question "7" and total_question "10" read "7 Out of 10"; the wrong
            // and skipped lines share the same total.
            correct.setText(right_question + " Out of " + total_question);
            wrongs.setText(wrong_question + " Out of " + total_question);
            skip.setText(skippedID + " Out of " + total_question);
            bottom_get.setText(right_question_rank);
            bottom_out.setText(String.valueOf(total_question_rank));
            percentage.setText(String.valueOf(percentageID));


            pro_1.setProgress(you);
            pro_2.setProgress(topper);
            pro_3.setProgress(average);


            // The same three values appear twice, in the marks row and beside the bars.
            marks_value_text.setText(marks_value);
            Correct_text.setText(correct_value);
            Wrong_text.setText(String.valueOf(wrong_value));
            pro_text1.setText(marks_value);
            pro_text2.setText(correct_value);
            pro_text3.setText(String.valueOf(wrong_value));

            // Scrolls back to the top after the list and fields change.
            scroll.fullScroll(ScrollView.FOCUS_UP);

        }
    }

    /**
     * One top-performer row: a picture URL, a name and a value shown under the name.
     */
    public class CardModal {
        String UserImage;
        String UserName;
        String ValuesID;

        public CardModal(String userImage, String userName, String valuesID) {
            UserImage = userImage;
            UserName = userName;
            ValuesID = valuesID;
        }

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String userImage) {
            UserImage = userImage;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getValuesID() {
            return ValuesID;
        }

        public void setValuesID(String valuesID) {
            ValuesID = valuesID;
        }
    }

    private class Customadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<CardModal> list;


        public Customadopter(PreTestResult_Display activity, List<CardModal> list) {
            this.ctx = activity;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the CardModal.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row each call instead of reusing the recycled view.
            view = inflater.inflate(R.layout.top_performances, null);
            PoppinsMedium name = view.findViewById(R.id.name);
            PoppinsRegular ttls = view.findViewById(R.id.ttls);
            ImageView img = view.findViewById(R.id.imgs);
            CardModal model = list.get(i);
            name.setText(model.getUserName());
            ttls.setText(model.getValuesID());
            // Loads the picture from the UserImage URL, shows the profile drawable while loading
            // and on error, and passes the image through CircleTransform.
            Picasso.get().load(model.getUserImage()).placeholder(R.drawable.profile_user_img).error(R.drawable.profile_user_img).transform(new CircleTransform())
                    .into(img);
            return view;
        }
    }
}
