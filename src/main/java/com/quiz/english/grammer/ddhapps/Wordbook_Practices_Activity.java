/*
 * Runs a picture-based word practice quiz for one exam and module. On start it asks the server for
 * the current card and shows one of three states: a picture with four answer choices, a finished
 * summary with the right and wrong counts and a retake button, or an empty view. Tapping a choice
 * posts the answer through the same TaskStartforQuestion task in mode 2, and a successful post
 * starts a fresh load of the next card. Retake sends a delete request through RetakTest, and a
 * reply status of 1 reloads from the start. The activity fields act as state shared between the
 * tasks and the adapter: api_sts, the parsed card values and option_list, which is the same list
 * instance the adapter displays.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wordbook_Practices_Activity extends SoftlabsBaseActivity {

    /**
     * examsID and moduleID come from the launching intent and go into every request URL; chapterID
     * is emptied before each load and set only from a PENDING reply, so an answer post carries the
     * ID of the card on screen.
     */
    String examsID,moduleID,chapterID;
    Appfunctions app_func;
    ImageView question_img;
    /**
     * Read from a PENDING reply: imageID is shown in question_img, and answerVALUE is sent back as
     * rightID when an answer is posted.
     */
    String ID,imageID,answerVALUE;
    String op_1, op_2,op_3,op_4;
    /**
     * Kept as the server's strings and written straight into the right and wrong labels.
     */
    String count_RIGHT,count_WRONG;
    /**
     * Expected as PENDING or COMPLETE, compared ignoring case; any other value leads to the empty
     * view.
     */
    String statusID;
    /**
     * Mode flag read by TaskStartforQuestion on the background thread: 1 parses a question or
     * summary object, 2 parses the array returned after an answer is posted; any other value, a
     * failed request or an unreadable reply becomes 0 and shows the error state.
     */
    int api_sts=1;
    LinearLayout main_llts,no_data_llts;
    /**
     * Cleared in each task's onPreExecute and filled with exactly four options from a PENDING
     * reply; Custlist keeps a reference to this same list, so changes show after
     * notifyDataSetChanged.
     */
    ArrayList<String> option_list =new ArrayList<>();
    Custlist adpts;
    PoppinsMedium right,wrong,choose_right;
    RegularButton retak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordbook__practices_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func =new Appfunctions();
        LinearLayout close  =(LinearLayout)findViewById(R.id.close);
        question_img =(ImageView)findViewById(R.id.imageView7);
        main_llts =(LinearLayout)findViewById(R.id.main_llts);
        no_data_llts =(LinearLayout)findViewById(R.id.no_data_llts);
        right =(PoppinsMedium)findViewById(R.id.right);
        wrong =(PoppinsMedium)findViewById(R.id.wrong);
        choose_right =(PoppinsMedium) findViewById(R.id.choose_right);
        retak =(RegularButton) findViewById(R.id.retak);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }); examsID=getIntent().getExtras().getString("examsID");
        moduleID=getIntent().getExtras().getString("moduleID");
        String top_ttls=getIntent().getExtras().getString("top_ttls");
       PoppinsRegular textview_ttl =(PoppinsRegular)findViewById(R.id.textview_ttl);
        textview_ttl.setText(top_ttls);
        api_sts=1;
        String user_id =new Pref(this).get_userid();
        Webapis wb =new Webapis();
        String tasks_url =wb.BASE_URL+"wbpractiseAPI.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&statusID=1";
        // execute runs onPreExecute at once on this thread, but onPostExecute, which calls
        // adpts.notifyDataSetChanged, is posted to the main thread and runs after onCreate has
        // returned, by which time adpts has been set below.
        new TaskStartforQuestion().execute(tasks_url);
        retak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api_sts=1;
                String user_id =new Pref(Wordbook_Practices_Activity.this).get_userid();
                Webapis wb =new Webapis();
                String delete_task_url =wb.BASE_URL+"Delete-WBSCard-API.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&statusID=1";
                // On a reply status of 1, RetakTest starts a new question load, which should come
                // back PENDING with fresh options.
                new RetakTest().execute(delete_task_url);
            }
        });


        ListView list =(ListView)findViewById(R.id.list);
        adpts =new Custlist(Wordbook_Practices_Activity.this,option_list);
        list.setAdapter(adpts);


    }
    /**
     * One task class both loads a card and posts an answer; which reply format it parses depends
     * on api_sts at the moment doInBackground reads it, so callers set api_sts before execute.
     */
    private class TaskStartforQuestion extends AsyncTask<String, String, String > {
        String jsonData = "";
        Response responses;
        ProgressDialog dialog = new ProgressDialog(Wordbook_Practices_Activity.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptying the options first means the list shows nothing while a request is in
            // flight, or after it fails.
            option_list.clear();
            dialog.setMessage("Please wait..");
            dialog.show();
            main_llts.setVisibility(View.GONE);
            chapterID="";
            no_data_llts.setVisibility(View.GONE);
            choose_right.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(params[0]);
                Request request = builder.build();
                // IOException is caught inside and JSONException outside; either way api_sts
                // becomes 0, so a failed load or answer post shows the error state.
                try {
                    responses = client.newCall(request).execute();
                    jsonData = responses.body().string();
                    // A missing key in the reply makes getString throw JSONException, which turns
                    // the result into 0.
                    if (api_sts == 1) {
                        JSONObject jobjs = new JSONObject(jsonData);
                        statusID=jobjs.getString("statusID");

                        if(statusID.equalsIgnoreCase("PENDING")){
                            ID=jobjs.getString("ID");
                            op_1=jobjs.getString("option_1");
                            op_2=jobjs.getString("option_2");
                            op_3=jobjs.getString("option_3");
                            op_4=jobjs.getString("option_4");
                            imageID=jobjs.getString("imageID");
                            answerVALUE=jobjs.getString("answerVALUE");
                            count_RIGHT=jobjs.getString("count_RIGHT");
                            count_WRONG=jobjs.getString("count_WRONG");
                            // Added in option order, so list position 0 is option_1; the adapter
                            // sends position plus one as answerID.
                            option_list.add(op_1);
                            option_list.add(op_2);
                            option_list.add(op_3);
                            option_list.add(op_4);
                            chapterID=ID;
                        }else if(statusID.equalsIgnoreCase("COMPLETE")) {
                            count_RIGHT=jobjs.getString("count_RIGHT");
                            count_WRONG=jobjs.getString("count_WRONG");
                        }
                    }else if (api_sts == 2) {
                        // The answer reply must be a JSON array whose every element has a Status
                        // key; the values are not used, only their presence is checked, and an
                        // empty array passes.
                        JSONArray jArray = new JSONArray(jsonData);
                        for (int s = 0; s < jArray.length(); s++) {
                            jArray.getJSONObject(s).getString("Status");
                        }
                    }else{
                        api_sts=0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    api_sts=0;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                api_sts=0;
            }
            // Returns "1", "2" or "0"; onPostExecute picks its branch on this string.
            return String.valueOf(api_sts);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if( result.equalsIgnoreCase("1")){
                // A failed request returns 0, so statusID has been read from this reply here.
                if(statusID.equalsIgnoreCase("COMPLETE")){
                    main_llts.setVisibility(View.VISIBLE);
                    question_img.setVisibility(View.GONE);
                    right.setText(count_RIGHT);
                    wrong.setText(count_WRONG);
                    retak.setVisibility(View.VISIBLE);
                    choose_right.setVisibility(View.GONE);
                }else if(statusID.equalsIgnoreCase("PENDING")){
                    main_llts.setVisibility(View.VISIBLE);
                    adpts.notifyDataSetChanged();
                    right.setText(count_RIGHT);
                    wrong.setText(count_WRONG);
                    question_img.setVisibility(View.VISIBLE);
                    retak.setVisibility(View.GONE);
                    choose_right.setVisibility(View.VISIBLE);

                    app_func.picaso_simple(question_img,imageID,R.drawable.vocab_light_icns,R.drawable.vocab_light_icns);
                }else{
                    no_data_llts.setVisibility(View.VISIBLE);
                    choose_right.setVisibility(View.GONE);
                }
            }else if( result.equalsIgnoreCase("2")){
                main_llts.setVisibility(View.VISIBLE);
                api_sts=1;
                String user_id =new Pref(Wordbook_Practices_Activity.this).get_userid();
                Webapis wb =new Webapis();
                String tasks_url =wb.BASE_URL+"wbpractiseAPI.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&statusID=1";
                new TaskStartforQuestion().execute(tasks_url);
            }else{
                no_data_llts.setVisibility(View.VISIBLE);
                choose_right.setVisibility(View.GONE);
                Toast.makeText(Wordbook_Practices_Activity.this,"something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Status starts at 0 and stays 0 on an IO or JSON failure, so only a reply whose Status reads
     * as 1 triggers the reload.
     */
    private class RetakTest extends AsyncTask<String, String, String > {
        String jsonData = "";
        Response responses;
        ProgressDialog dialog = new ProgressDialog(Wordbook_Practices_Activity.this);
        int Status=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            option_list.clear();
            dialog.setMessage("Please wait..");
            dialog.show();
            // The retake button stays visible while the delete request runs.
            retak.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(params[0]);
                Request request = builder.build();
                try {
                    responses = client.newCall(request).execute();
                    jsonData = responses.body().string();
                    JSONObject jobjs = new JSONObject(jsonData);
                    Status=jobjs.getInt("Status");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e1) {
                e1.printStackTrace();

            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if( result.equalsIgnoreCase("1")) {
                api_sts = 1;
                String user_id = new Pref(Wordbook_Practices_Activity.this).get_userid();
                Webapis wb = new Webapis();
                String tasks_url = wb.BASE_URL + "wbpractiseAPI.php?userID=" + user_id + "&examsID=" + examsID + "&moduleID=" + moduleID + "&statusID=1";
                new TaskStartforQuestion().execute(tasks_url);
            } else{
                Toast.makeText(Wordbook_Practices_Activity.this,"Something went wrong",Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Lists the answer options; each row is a tap target that posts its option as the answer.
     */
    private class Custlist extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        ArrayList<String> option_list =new ArrayList<>();
        /**
         * 1-based number of the option last tapped.
         */
        int pos=1;
        public Custlist(Wordbook_Practices_Activity wordbook_practices_activity, ArrayList<String> listitems) {
            this.ctx =wordbook_practices_activity;
            inflater = LayoutInflater.from(ctx);
            this.option_list = listitems;
        }

        @Override
        public int getCount() {
            return option_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index rather than the option text.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view passed in.
            view = inflater.inflate(R.layout.parctice_llts_llts,null);
            PoppinsMedium name =(PoppinsMedium)view.findViewById(R.id.name);
            name.setText(option_list.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before execute so the background step parses the reply as an answer
                    // array.
                    api_sts=2;
                    // Example: tapping the third row, position 2, sends answerID=3, matching
                    // option_3.
                    pos=position+1;
                    String user_id =new Pref(ctx).get_userid();
                    Webapis wb =new Webapis();
                    String insert_task_url =wb.BASE_URL+"Insert-WBSCardAPI.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&statusID=1&chapterID="+chapterID+"&rightID="+answerVALUE+"&answerID="+String.valueOf(pos);
                    new TaskStartforQuestion().execute(insert_task_url);

                }
            });
            return view;
        }
    }

}
