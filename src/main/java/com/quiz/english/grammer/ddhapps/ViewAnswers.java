/*
 * Lists each quiz question with the user's answer and the correct one. onCreate reads a JSON
 * object stored under "question_quiz" in the "user_login" shared preferences and turns every entry
 * of its "result" array into an AnswrModal. It then hands the activity's list to
 * ViewAnswersListview, which marks each row as right, skipped or wrong by comparing the two answer
 * strings. The close layout finishes the screen.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.softlabsindia.custom.PoppinsSemiBold;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAnswers extends AppCompatActivity {
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_answers);
        getSupportActionBar().hide();
        LinearLayout close=(LinearLayout)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv=(ListView)findViewById(R.id.list);
        SharedPreferences pref=getSharedPreferences("user_login", Context.MODE_PRIVATE);
        // The default is an empty string, which new JSONObject rejects. With nothing stored, the
        // catch runs and the list stays empty.
        String json=pref.getString("question_quiz","");
        try{
            JSONObject object=new JSONObject(json);
            JSONArray array=object.getJSONArray("result");
            for(int i=0;i<array.length();i++){
               JSONObject objects=array.getJSONObject(i);
                String question = objects.getString("question");
                String rightID = objects.getString("rightID");
                String answer_is = objects.getString("answer_is");
                // Field mapping: rightID becomes answer (the correct one) and answer_is becomes
                // userAnswer.
                dash_list.add(new AnswrModal(question,rightID,answer_is));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ViewAnswersListview vas=new ViewAnswersListview(ViewAnswers.this,dash_list);
        lv.setAdapter(vas);
    }

    /**
     * This list is initialised when the activity instance is built, so it already exists when
     * onCreate fills it even though it is declared below onCreate.
     */
    List<AnswrModal> dash_list=new ArrayList<>();
    class AnswrModal
    {
        String question,answer,userAnswer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public AnswrModal(String question, String answer, String userAnswer) {
            this.question = question;
            this.answer = answer;
            this.userAnswer = userAnswer;
        }
    }
    private class ViewAnswersListview extends BaseAdapter
    {
        /**
         * The empty list created here is replaced by the constructor argument, so the adapter
         * holds the same list object as the activity.
         */
        List<AnswrModal> dash_list=new ArrayList<>();
        Context ctx;
        LayoutInflater inflater;
        public ViewAnswersListview(ViewAnswers activity, List<AnswrModal> dash_list)
        {
            ctx=activity;
            inflater=LayoutInflater.from(ctx);
            this.dash_list=dash_list;

        }
        public int getCount() {
            return dash_list.size();
        }
        /**
         * Returns the position, not the AnswrModal; row data is read from dash_list directly.
         */
        public Object getItem(int position) {
            return position;

        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int p, View convertView, ViewGroup parent) {
            // A new row is inflated on every call with no parent; convertView is not reused.
            View v=inflater.inflate(R.layout.answers_llts, null);

            PoppinsSemiBold question=(PoppinsSemiBold)v.findViewById(R.id.question);
            TextView your_answers=(TextView)v.findViewById(R.id.your_answers);
            TextView correct_answr=(TextView)v.findViewById(R.id.correct_answr);
            ImageView icons=(ImageView)v.findViewById(R.id.icons);
            final AnswrModal cm=dash_list.get(p);
            question.setText(cm.question);
            your_answers.setText(cm.userAnswer);
            // The correct answer is shown for every row whatever the outcome, e.g. "Correct answer
            // (B)".
            correct_answr.setText("Correct answer ("+cm.answer+")");
            // The comparison ignores case, so correct answer "B" and user answer "b" count as
            // right. An empty user answer counts as skipped and shows "Skipped" in place of the
            // blank.
            if(cm.userAnswer.equalsIgnoreCase(cm.answer)){
                icons.setImageResource(R.drawable.ok_icn_icn);
                your_answers.setText(cm.userAnswer);
                your_answers.setTextColor(Color.parseColor("#268705"));
            }else{
                if(cm.userAnswer.equalsIgnoreCase("")){
                    icons.setImageResource(R.drawable.warnings);
                    your_answers.setText("Skipped");
                    your_answers.setTextColor(Color.parseColor("#E20A03"));
                }
                else{
                    icons.setImageResource(R.drawable.erorororooro);
                    your_answers.setTextColor(Color.parseColor("#E20A03"));
                }
            }
            return v;
        }
    }
}
