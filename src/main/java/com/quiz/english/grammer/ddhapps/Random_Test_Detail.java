/*
 * Runs a four-option quiz screen. It fetches the questions for the category, test and type named
 * in the launching intent, shows them one at a time and records the tapped option as that
 * question's answer. On submit it scores the answers and hands the results to the report screen. A
 * background task fills the shared list and then shows the first question. After that, the
 * previous and next controls move the shared index pos_is and redraw the screen through
 * dummy_loader and next_pos. Option taps write into the entry at pos_is, and submit reads every
 * entry in the list.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Random_Test_Detail extends SoftlabsBaseActivity {
    LinearLayout pre,next,submit_llts;
    ScrollView scroll;
    RegularButton sub_btn;
    PoppinsRegular question_is;
    RegularButton opt1,opt2,opt3,opt4;

    /**
     * Filled on the background thread by QUIZS_DATARequest in the server's array order, then read
     * by every click handler; pos_is indexes into it.
     */
    List<QUIZ_QUESTION> list=new ArrayList<>();
    /**
     * Category title from the intent; it is shown in the header and also sent, escaped, as the
     * category query parameter.
     */
    String ttls_new="";
    String test_id="";
    String type_id="";
    /**
     * Index of the question on screen; starts at 0, matching the first question that onPostExecute
     * displays.
     */
    int pos_is=0;
    Appfunctions app_func;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One slide transition of 1500 ms serves as both the enter and the exit animation of the
        // window.
        Transition slide = new Slide();
        slide.setDuration(1500);
        getWindow().setEnterTransition(slide);
        getWindow().setExitTransition(slide);
        setContentView(R.layout.activity_random__test__detail);
       Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        app_func=new Appfunctions();
        PoppinsRegular ttls=(PoppinsRegular) findViewById(R.id.ttls);
        // The launching intent must carry the extras ttls, test_id and type_id; getExtras returns
        // null when an intent has no extras at all.
        ttls_new=getIntent().getExtras().getString("ttls");
        test_id=getIntent().getExtras().getString("test_id");
        type_id=getIntent().getExtras().getString("type_id");
        ttls.setText(ttls_new);

        ImageView close=(ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pre=(LinearLayout) findViewById(R.id.pre_llts);
        next=(LinearLayout) findViewById(R.id.next_llts);
        scroll=(ScrollView) findViewById(R.id.scroll);
        scroll.setVisibility(View.GONE);
        sub_btn=(RegularButton) findViewById(R.id.submit);
        submit_llts=(LinearLayout) findViewById(R.id.done_llts);

        question_is=(PoppinsRegular) findViewById(R.id.question_is);
        opt1=(RegularButton) findViewById(R.id.option_1);
        opt2=(RegularButton) findViewById(R.id.option_2);
        opt3=(RegularButton) findViewById(R.id.option_3);
        opt4=(RegularButton) findViewById(R.id.option_4);

        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Stores the button's text, not its number, as the answer, because submit compares
                // that text with rightID. A later tap on another option overwrites it. When the
                // list is still empty, size()-1 is -1, so the else branch runs and the catch logs
                // the failed lookup.
                if(pos_is==list.size()-1){

                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt1.getText().toString());
                }else {

                    try {
                        QUIZ_QUESTION lst=list.get(pos_is);
                        lst.setAnswer_sts(1);
                        lst.setAnswer_is(opt1.getText().toString());
                    }
                    catch (Exception ex)
                    {
                        Log.d("erroror",ex.getLocalizedMessage());
                    }

                }
                // Marks button 1 as chosen and resets the other three to the normal background.
                update_btn(1);

            }
        });
        // Same recording as option 1: answer status 1 and this button's text become the current
        // question's answer.
        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(pos_is==list.size()-1){

                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt2.getText().toString());
                }else {
                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt2.getText().toString());
                }
                update_btn(2);

            }
        });
        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(pos_is==list.size()-1){

                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt3.getText().toString());
                }else {
                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt3.getText().toString());
                }
                update_btn(3);

            }
        });
        opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(pos_is==list.size()-1){

                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt4.getText().toString());
                }else {
                    QUIZ_QUESTION lst=list.get(pos_is);
                    lst.setAnswer_sts(1);
                    lst.setAnswer_is(opt4.getText().toString());
                }
                update_btn(4);

            }
        });



        String userId=new Pref(this).get_userid();
        String base_url=new Webapis().BASE_URL;
        // Spaces become %20 first and then each & becomes 000, so a title such as "Tense & Voice"
        // is sent as category=Tense%20000%20Voice.
        new QUIZS_DATARequest().execute(base_url+"Quiz_Ques_API.php?userID="+userId+"&category="+ttls_new.replace(" ","%20")
                .replace("&","000")+"&test_id="+test_id+"&type_id="+type_id);


        sub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds two payloads: a per-question list of question, right answer and given
                // answer, and a single summary of the counts and percentage.
                final JSONObject totals = new JSONObject();
                JSONObject jsonObj2 = new JSONObject();
                final JSONArray jsArray = new JSONArray();
                int isright_is=0;
                 int iswrong_is=0;
                 int isskip_is=0;


                // Each question lands in exactly one of right, skipped or wrong, because the tests
                // run in that order.
                for(QUIZ_QUESTION quest:list){
                    JSONObject questions = new JSONObject();
                    try {

                        questions.put("question",quest.quesNM);
                        questions.put("rightID",quest.rightID);
                        questions.put("answer_is",quest.answer_is);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    jsArray.put(questions);

                       // The match ignores case. For example, rightID "Has gone" and a tapped
                       // option "has gone" count as right. An empty answer_is, still at its
                       // initial value because no option was tapped, counts as skipped.
                       if(quest.rightID.equalsIgnoreCase(quest.answer_is)){

                           isright_is=isright_is+1;

                       }else if(quest.answer_is.equalsIgnoreCase("")) {

                           isskip_is=isskip_is+1;

                       }

                    else if (!quest.answer_is.equalsIgnoreCase(quest.rightID)){
                        iswrong_is=iswrong_is+1;
                      }

                    Log.d("answersss",quest.answer_is);

                 }

                // The int counts widen to double. For example, 7 right of 9 gives 77.77…, which
                // the int cast truncates to 77. With an empty list, 0*100/0.0 is NaN, and the cast
                // turns NaN into 0.
                double percentage = calculatePercentage(isright_is, list.size());
                Log.d("jsonData", percentage+"");
                int percentageAsInteger = (int) percentage;
                // The counts are stored as strings, while percentageID is stored as an int.
                try {
                    totals.put("RightAnswer", isright_is+"");
                    totals.put("WrongAnswer", iswrong_is+"");
                    totals.put("skippedID", isskip_is+"");
                    totals.put("percentageID", percentageAsInteger);
                    totals.put("noqID",list.size()+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The report receives {"result":[{RightAnswer, WrongAnswer, skippedID,
                // percentageID, noqID}]}, a one-element array wrapped in an object.
                final JSONArray totals_array = new JSONArray();
                totals_array.put(totals);

                JSONObject dataobj = new JSONObject();
                try {
                    dataobj.put("result", totals_array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final JSONObject answers = new JSONObject();

                try {
                    answers.put("result", jsArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The per-question answers go to the user_login preferences under question_quiz
                // instead of the intent. commit writes synchronously, so the data is stored before
                // TestReport starts.
                SharedPreferences prefs=getSharedPreferences("user_login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("question_quiz", answers.toString());
                editor.commit();


                // Only the summary travels as the result extra, as a JSON string.
                Intent in=new Intent(Random_Test_Detail.this,TestReport.class);
                in.putExtra("result",String.valueOf(dataobj));
                startActivity(in, ActivityOptions.makeSceneTransitionAnimation(Random_Test_Detail.this).toBundle());


                // Finishing removes the quiz from the back stack, so Back from the report does not
                // return to the submitted questions.
                finish();

            }
        });




        // Runs before the fetch completes, while list is still empty. size()-1 is then -1, so the
        // else branch hides the previous control for the first question.
        hide_show();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The next control is visible only while pos_is is below the last index, as set by
               // next_pos, so this increment stays in range.
               pos_is=pos_is+1;
                dummy_loader(pos_is);
            }
        });
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous control is visible only when pos_is is above 0, so the index does
                // not go negative through this path.
                pos_is=pos_is-1;
                dummy_loader(pos_is);
            }
        });
    }

    /**
     * Shows a short "please wait" dialog and then redraws the given question after 300 ms. The
     * parameter shadows the pos_is field, which next_pos assigns.
     */
    public void dummy_loader(final int pos_is){
        final ProgressDialog dialog = new ProgressDialog(Random_Test_Detail.this);
        dialog.setMessage("please wait..");
        dialog.show();
        // The Handler is created on the main thread here, so next_pos runs on the UI thread, where
        // view updates are allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                next_pos(pos_is);
                dialog.dismiss();
            }
        }, 300);

    }

    /**
     * Sets exactly one option to the pressed background for options 1 to 4.
     */
    public void update_btn(int option){

        if(option==1){
            opt1.setBackgroundResource(R.drawable.btn_press);
            opt2.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt3.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt4.setBackgroundResource(R.drawable.dashboard_list_bgs);

        }
        else if(option==2){
            opt1.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt2.setBackgroundResource(R.drawable.btn_press);
            opt3.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt4.setBackgroundResource(R.drawable.dashboard_list_bgs);

        }
        else if(option==3){
            opt1.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt2.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt3.setBackgroundResource(R.drawable.btn_press);
            opt4.setBackgroundResource(R.drawable.dashboard_list_bgs);

        }
        else if(option==4){
            opt1.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt2.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt3.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt4.setBackgroundResource(R.drawable.btn_press);

        }else{
            // Any other value, such as the 0 that next_pos passes, resets all four buttons.
            opt1.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt2.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt3.setBackgroundResource(R.drawable.dashboard_list_bgs);
            opt4.setBackgroundResource(R.drawable.dashboard_list_bgs);

        }
    }

    /**
     * Hides the previous control when the index is 0 and is not on the last question; it makes no
     * change on the last question.
     */
    public void hide_show(){

        if(pos_is==list.size()-1) {


        }else{
            if (pos_is == 0)
            {
                pre.setVisibility(View.GONE);
            }

        }



    }


    /**
     * Shows the question at posis and sets which navigation controls are visible for that
     * position.
     */
    public void next_pos (int posis)

    {

        pos_is=posis;
        // Only the upper bound is checked. An index past the end leaves the old texts, but the
        // visibility rules below still run.
        if(pos_is<=list.size()-1){

            QUIZ_QUESTION item=list.get(pos_is);
            pos_is=posis;
            question_is.setText(item.getQuesNM());
            opt1.setText(item.getOptID_1());
            opt2.setText(item.getOptID_2());
            opt3.setText(item.getOptID_3());
            opt4.setText(item.getOptID_4());

        }
        // INVISIBLE keeps the control's space in the layout, unlike the GONE that hide_show uses.
        if(pos_is>0){
            pre.setVisibility(View.VISIBLE);
        }else{
            pre.setVisibility(View.INVISIBLE);
        }

        // On the last question, next is replaced by the submit area. On any earlier question, the
        // submit area is hidden.
        if(pos_is<list.size()-1){
            next.setVisibility(View.VISIBLE);
            submit_llts.setVisibility(View.GONE);
        }else{
            next.setVisibility(View.GONE);
            submit_llts.setVisibility(View.VISIBLE);

        }
        // Clears every highlight even when the question already has a stored answer. The answer
        // itself stays in the list and is still scored.
        update_btn(0);



    }

    /**
     * Downloads the question list off the UI thread, appends it to list and then shows the first
     * question. It returns the last parsed quizID, or null when no question was parsed.
     */
    private class QUIZS_DATARequest extends AsyncTask<String, String, String> {
        Response responses = null;
        String jsonData = "";
        /**
         * Created when the task is constructed, which happens on the UI thread in onCreate.
         */
        ProgressDialog dialog = new ProgressDialog(Random_Test_Detail.this);
        /**
         * Scratch holders reused for each array element before the element is copied into a
         * QUIZ_QUESTION.
         */
        String quesID,quizID,srID,quesNM,optID_1,optID_2,optID_3,optID_4,rightID,next_srnoID,prev_srnoID;
        int noqID;

        String title = null;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {

            Log.d("api_is", uri[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(uri[0])
                        .build();

                // A blocking call, allowed here because doInBackground runs on a worker thread.
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject JsonObject = new JSONObject(jsonData);
                // getJSONArray throws a JSONException if the key is missing or not an array. The
                // exception is caught below, so no question is added and quizID stays null.
                JSONArray test_list = JsonObject.getJSONArray("QUIZ_QUESTION");

                for (int i = 0; i < test_list.length(); i++) {

                    JSONObject jobase_is = test_list.getJSONObject(i);
                    quesID=jobase_is.getString("quesID");
                    quizID=jobase_is.getString("quizID");
                    srID=jobase_is.getString("srID");
                    quesNM=jobase_is.getString("quesNM");
                    optID_1=jobase_is.getString("optID_1");
                    optID_2=jobase_is.getString("optID_2");
                    optID_3=jobase_is.getString("optID_3");
                    optID_4=jobase_is.getString("optID_4");
                    rightID=jobase_is.getString("rightID");

                    // Only the question text has &quot; turned into an apostrophe; options and
                    // rightID are used as received. Answer status 0 and an empty answer mark a
                    // question as unanswered, which the submit count treats as skipped.
                    // next_srnoID, prev_srnoID and noqID are never assigned in this task, so they
                    // are passed as null and 0.
                    QUIZ_QUESTION item = new QUIZ_QUESTION(quesID,quizID,srID,quesNM.replace("&quot;","'"),optID_1,optID_2,optID_3,optID_4,rightID,next_srnoID,prev_srnoID,noqID,0,"","");
                    // The list is appended from the worker thread and read on the UI thread only
                    // after onPostExecute.
                    list.add(item);
                }

                Log.d("idoms jsonData", jsonData);


            }catch (JSONException je){
                je.printStackTrace();
            }catch (IOException ie) {
                ie.printStackTrace();
            }
            // getString never yields null, so a non-null result means at least one question was
            // parsed before any error.
            return quizID;

        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A non-null result guarantees that list has an element 0, so the get below cannot go
            // out of range.
            if(result!=null) {
                scroll.setVisibility(View.VISIBLE);
                // Fills the texts directly instead of calling next_pos, so the previous, next and
                // submit visibility is not updated at this point.
                QUIZ_QUESTION item=list.get(0);
                question_is.setText(item.getQuesNM());
                opt1.setText(item.getOptID_1());
                opt2.setText(item.getOptID_2());
                opt3.setText(item.getOptID_3());
                opt4.setText(item.getOptID_4());



            }else {
                scroll.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Returns quantity as a percent of total. For example, (3, 4) gives 75.0.
     */
    public double calculatePercentage ( double quantity, double total){
        return (quantity * 100) / total;
    }



    /**
     * One question with its four option texts, the right answer text and the user's current
     * answer.
     */
    public class QUIZ_QUESTION{
        String quesID,quizID,srID,quesNM,optID_1,optID_2,optID_3,optID_4,rightID,next_srnoID,prev_srnoID;
        public int getAnswer_sts() {
            return answer_sts;
        }

        public void setAnswer_sts(int answer_sts) {
            this.answer_sts = answer_sts;
        }

        /**
         * 0 until an option is tapped, then 1. The submit scoring reads answer_is, not this field.
         */
        int answer_sts=0;
        /**
         * An empty string means no option was chosen, and submit counts it as skipped.
         */
        String answer_is="";
        int noqID;
        /**
         * All arguments are positional. The fetch task passes 0, "" and "" for the last three,
         * which starts each question as unanswered.
         */
        public QUIZ_QUESTION(String quesID,String quizID,String srID,String quesNM,String optID_1,String optID_2,String optID_3,String optID_4,String rightID,String next_srnoID,String prev_srnoID,int noqID,int answer_sts,String answer_is,String skip)
        {
            this.quesID=quesID;
            this.quizID=quizID;
            this.srID=srID;
            this.quesNM=quesNM;
            this.optID_1=optID_1;
            this.optID_2=optID_2;
            this.optID_3=optID_3;
            this.optID_4=optID_4;
            this.rightID=rightID;
            this.next_srnoID=next_srnoID;
            this.prev_srnoID=prev_srnoID;
            this.noqID=noqID;
            this.answer_sts=answer_sts;
            this.answer_is=answer_is;
            this.skip=skip;

        }

        public String getAnswer_is() {
            return answer_is;
        }

        public void setAnswer_is(String answer_is) {
            this.answer_is = answer_is;
        }

        public String skip;

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public String getQuesID() {
            return quesID;
        }

        public void setQuesID(String quesID) {
            this.quesID = quesID;
        }

        public String getQuizID() {
            return quizID;
        }

        public void setQuizID(String quizID) {
            this.quizID = quizID;
        }

        public String getSrID() {
            return srID;
        }

        public void setSrID(String srID) {
            this.srID = srID;
        }

        public String getQuesNM() {
            return quesNM;
        }

        public void setQuesNM(String quesNM) {
            this.quesNM = quesNM;
        }

        public String getOptID_1() {
            return optID_1;
        }

        public void setOptID_1(String optID_1) {
            this.optID_1 = optID_1;
        }

        public String getOptID_2() {
            return optID_2;
        }

        public void setOptID_2(String optID_2) {
            this.optID_2 = optID_2;
        }

        public String getOptID_3() {
            return optID_3;
        }

        public void setOptID_3(String optID_3) {
            this.optID_3 = optID_3;
        }

        public String getOptID_4() {
            return optID_4;
        }

        public void setOptID_4(String optID_4) {
            this.optID_4 = optID_4;
        }

        public String getRightID() {
            return rightID;
        }

        public void setRightID(String rightID) {
            this.rightID = rightID;
        }

        public String getNext_srnoID() {
            return next_srnoID;
        }

        public void setNext_srnoID(String next_srnoID) {
            this.next_srnoID = next_srnoID;
        }

        public String getPrev_srnoID() {
            return prev_srnoID;
        }

        public void setPrev_srnoID(String prev_srnoID) {
            this.prev_srnoID = prev_srnoID;
        }

        public int getNoqID() {
            return noqID;
        }

        public void setNoqID(int noqID) {
            this.noqID = noqID;
        }
    }





}
