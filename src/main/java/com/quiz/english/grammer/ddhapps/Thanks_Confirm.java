/*
 * Lets the user type an answer to a discussion question and post it to the server. The question
 * text and the ids come from the launching intent. On submit, answers shorter than five characters
 * are refused with a toast; otherwise the answer is URL-encoded into a GET request run by
 * PostAnswer. PostAnswer shows a progress dialog and reads a Status field from the JSON array
 * reply. On a Status of 1 it thanks the user and closes the screen; any other result keeps the
 * screen open with an error toast.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.softlabsindia.custom.CustomEditTextNormal;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thanks_Confirm extends  SoftlabsBaseActivity {
    CustomEditTextNormal box;
    String ID,examsID,moduleID,type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks__confirm);
        getSupportActionBar().hide();
        // Extras read here are examid, modualid, ques_id, type and title. ques_id and type go into
        // the request, and title becomes the shown question.
        Bundle b=getIntent().getExtras();
        examsID=b.getString("examid");
        moduleID=b.getString("modualid");
        ID=b.getString("ques_id");
        type=b.getString("type");
        String msg= b.getString("title");
        ImageView close=(ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PoppinsMedium question=(PoppinsMedium)findViewById(R.id.question);
        box=(CustomEditTextNormal)findViewById(R.id.box);
        question.setText(msg);
        RegularButton submit=(RegularButton)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts raw characters: "abcd" is refused and "abcde" is sent.
                if(box.getText().toString().length()<5)
                {
                    Toast.makeText(Thanks_Confirm.this,"Please enter your answer",Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        String userIDS=new Pref(Thanks_Confirm.this).get_userid();
                        // Only the typed answer is URL-encoded; the user id, question id and type
                        // are appended as they are.
                        String answer = URLEncoder.encode(box.getText().toString(), "UTF-8");
                        String api=new Webapis().BASE_URL+"groupDiscussion_InsertAPI.php?userID="+userIDS+"&questionID="+ID+"&answerID="+answer+"&forID="+type;
                        new PostAnswer().execute(api);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private class PostAnswer extends AsyncTask<String, String, String> {
        String jsonData="";
        Response responses=null;
        /**
         * The dialog is created when the task object is built, which happens on the UI thread
         * inside the submit handler.
         */
        ProgressDialog dialog=new ProgressDialog(Thanks_Confirm.this);
        int Status=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("idoms",params[0]);
            try{
                OkHttpClient client=new OkHttpClient();
                Request request=new Request.Builder()
                        .url(params[0]).build();
                responses=client.newCall(request).execute();
                jsonData=responses.body().string();
                JSONArray array=new JSONArray(jsonData);
                // If the array holds several objects, the last Status wins; an empty array leaves
                // Status at 0.
                for(int i=0;i<array.length();i++)
                {
                    JSONObject object=array.getJSONObject(i);
                    Status=object.getInt("Status");
                }
                Log.d("idoms jsonData",jsonData);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Status starts at 0, so a network error, an unreadable reply or a missing Status key
            // all come back as a failure.
            return String.valueOf(Status);
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // This tests the field rather than the returned string, which carries the same value.
            if(Status==1)
            {
                // ID is cleared only once the answer is stored, so a retry after a failure still
                // sends the question.
                ID="";
                Toast.makeText(Thanks_Confirm.this,"Thanks , your answer will be live soon",Toast.LENGTH_SHORT).show();
                finish();

            }else
            {
                Toast.makeText(Thanks_Confirm.this,"Something went wrong, please try after some time",Toast.LENGTH_SHORT).show();

            }

        }
    }
}
