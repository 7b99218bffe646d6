/*
 * Shows the score summary for a finished comprehensive test. The summary arrives as a JSON array
 * string in the launching intent's "result" extra, and it is parsed once in onCreate into the
 * score, count and percentage text views. The close icon and both action buttons only finish the
 * activity, returning to whichever screen launched it.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsSemiBold;
import com.softlabsindia.custom.RegularButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comprihensive_TEST_Report extends AppCompatActivity {

    RegularButton next_test, retak_test;
    String jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling requestWindowFeature
        // after the content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One Explode transition of 1000 ms is used for both entering and leaving the activity.
        Transition transition = new Explode();
        transition.setDuration(1000);
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);
        setContentView(R.layout.activity_comprihensive__test__report);


        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView close_this = findViewById(R.id.close);

        setSupportActionBar(toolbar);

        close_this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comprihensive_TEST_Report.this.finish();
            }
        });

        next_test = findViewById(R.id.next_test);
        retak_test = findViewById(R.id.retak_test);

        PoppinsSemiBold percentage = findViewById(R.id.percentage);
        PoppinsMedium topIn = findViewById(R.id.top_in);
        PoppinsMedium topOut = findViewById(R.id.top_out);
        PoppinsMedium bottomGet = findViewById(R.id.bottom_get);
        PoppinsMedium bottomOut = findViewById(R.id.bottom_out);
        PoppinsMedium correct = findViewById(R.id.correct);
        PoppinsMedium wrongs = findViewById(R.id.wrongs);
        PoppinsMedium skip = findViewById(R.id.skip);


        next_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comprihensive_TEST_Report.this.finish();
            }
        });

        // Retake, like next, only closes this screen, so any restart is left to the screen
        // underneath.
        retak_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comprihensive_TEST_Report.this.finish();
            }
        });

        // The launching intent must carry extras with a "result" string holding a JSON array of
        // objects that use the keys read below.
        Bundle bundle = getIntent().getExtras();

        jsonData = bundle.getString("result");

        String total_question = "";
        String right_question = "";
        String wrong_question = "";
        String skippedID = "";
        int percentageID = 0;

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            // Every element overwrites the same views, so with several elements the last one is
            // what is shown. For example, right 7, total 10 and skipped 1 show "7 out of 10" and
            // "1 out of 10".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                total_question = jsonObject.getString("total_question");
                right_question = jsonObject.getString("right_question");
                wrong_question = jsonObject.getString("wrong_question");
                skippedID = jsonObject.getString("skippedID");
                percentageID = jsonObject.getInt("percentageID");

                topIn.setText(right_question);
                topOut.setText(total_question);

                bottomGet.setText(right_question);
                bottomOut.setText(total_question);

                correct.setText(right_question + " out of " + total_question);

                wrongs.setText(wrong_question + " out of " + total_question);

                skip.setText(skippedID + " out of " + total_question);

                // The int is concatenated into a String because setText(int) would treat the
                // number as a string resource id.
                percentage.setText("" + percentageID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
