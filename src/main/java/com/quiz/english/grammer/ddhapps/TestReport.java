/*
 * Shows the score summary after a quiz. It reads a JSON string from the launching intent's
 * "result" extra. It copies the question, right, wrong and skipped counts and the percentage from
 * that object's "result" array into the labels, and picks a feedback word from the percentage. One
 * button opens ViewAnswers and the other two close this screen.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsSemiBold;
import com.softlabsindia.custom.RegularButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestReport extends AppCompatActivity  {
    RegularButton next_test,retak_test,view_answer;
    String jsonData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The 1500 ms slide is set before the layout is inflated and serves as both the enter and
        // the exit transition.
        Transition slide = new Slide();
        slide.setDuration(1500);
        getWindow().setEnterTransition(slide);
        getWindow().setExitTransition(slide);
        setContentView(R.layout.activity_test_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        next_test=(RegularButton)findViewById(R.id.next_test);
        retak_test=(RegularButton)findViewById(R.id.retak_test);
        view_answer=(RegularButton)findViewById(R.id.view_answer);
        final PoppinsSemiBold percentage=(PoppinsSemiBold)findViewById(R.id.percentage);
        final PoppinsMedium top_in=(PoppinsMedium)findViewById(R.id.top_in);
        final PoppinsMedium top_out=(PoppinsMedium)findViewById(R.id.top_out);
        final PoppinsMedium bottom_get=(PoppinsMedium)findViewById(R.id.bottom_get);
        final PoppinsMedium bottom_out=(PoppinsMedium)findViewById(R.id.bottom_out);
        final PoppinsMedium correct=(PoppinsMedium)findViewById(R.id.correct);
        final PoppinsMedium wrongs=(PoppinsMedium)findViewById(R.id.wrongs);
        final PoppinsMedium skip=(PoppinsMedium)findViewById(R.id.skip);
        final PoppinsMedium msg=(PoppinsMedium)findViewById(R.id.msg);
        Bundle b=getIntent().getExtras();
        jsonData=b.getString("result");
        Log.d("jsonData",jsonData);
        view_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, because ViewAnswers reads its list from shared
                // preferences.
                Intent intent=new Intent(TestReport.this,ViewAnswers.class);
                startActivity(intent);
            }
        });
        try {
            JSONObject jsonRootObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonRootObject.getJSONArray("result");
            // Each element rewrites all the labels, so with several entries only the last one
            // shows. An empty array leaves the layout's default texts.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String  question_size= jsonObject.getString("noqID");
                String  correct_value= jsonObject.getString("RightAnswer");
                String  wrong_value= jsonObject.getString("WrongAnswer");
                String  skip_value= jsonObject.getString("skippedID");
                int  percentageID= jsonObject.getInt("percentageID");
                // The checks are strict greater-than tests read top down: 99 gives Excellent, 71
                // Great job, 70 and 51 Good, 50 and 34 Fine, and 33 or less Retake test. The last
                // branch catches every remaining value, so exactly one message is set.
                if(percentageID>98)
                {
                    msg.setText("Excellent");
                }
                else if(percentageID>70)
                {
                    msg.setText("Great job");
                }
                else if(percentageID>50)
                {
                    msg.setText("Good");
                }
                else if(percentageID>33)
                {
                    msg.setText("Fine");
                }
                else if(percentageID<=33)
                {
                    msg.setText("Retake test");
                }
                top_in.setText(correct_value);
                top_out.setText(question_size);
                bottom_get.setText(correct_value);
                bottom_out.setText(question_size);
                // For example, with noqID "10" and RightAnswer "7", both score blocks show 7 and
                // 10, and this row reads "7 out of 10".
                correct.setText(correct_value+" out of "+question_size);
                wrongs.setText(wrong_value+" out of "+question_size);
                skip.setText(skip_value+" out of "+question_size);
                percentage.setText(percentageID+"%");
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
       // Next and retake both only finish this activity, which returns to the screen underneath.
       next_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        retak_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
