/*
 * Collects a typed answer to one HR interview question and submits it to the hrinterview_InsertAPI
 * endpoint. onCreate reads the question id and title from the launch extras and wires the submit
 * button. That button validates the text, builds a GET URL and starts PostAnswer when the network
 * is up. PostAnswer sends the request in the background and reads a Status from the JSON array
 * reply. On Status 1 it thanks the user and closes the screen; any other outcome leaves the screen
 * open so the answer can be sent again.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.softlabsindia.custom.Appfunctions;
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

public class PostAnswer_HR_Activity extends AppCompatActivity {
    Appfunctions app_func;
    String examsID, moduleID, ID;
    CustomEditTextNormal box;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_answer__hr_);
        getSupportActionBar().hide();
        // The extras keys are "examid", "modualid", "ques_id" and "title". The intent must carry
        // extras, or getExtras() returns null and these reads throw.
        examsID = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("modualid");
        ID = getIntent().getExtras().getString("ques_id");
        String title = getIntent().getExtras().getString("title");
        app_func = new Appfunctions();
        PoppinsMedium question = (PoppinsMedium) findViewById(R.id.question);
        box = (CustomEditTextNormal) findViewById(R.id.box);
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        question.setText(title);
        RegularButton submit = (RegularButton) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answers shorter than five characters are rejected: "yes" (3) shows the toast,
                // while "hello" (5) is sent.
                if (box.getText().toString().length() < 5) {
                    Toast.makeText(PostAnswer_HR_Activity.this, "Please enter your answer", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String userid = new Pref(PostAnswer_HR_Activity.this).get_userid();
                        // Only the answer is URL-encoded, so spaces, ampersands and non-ASCII text
                        // in it do not break the query string. userid and ID are appended as they
                        // are.
                        String encodededitTextans = URLEncoder.encode(box.getText().toString(), "UTF-8");
                        Webapis webapi = new Webapis();
                        String url = webapi.BASE_URL + "hrinterview_InsertAPI.php?userID=" + userid + "&questionID=" + ID + "&answerID=" + encodededitTextans;
                        if (app_func.isNetworkAvailable(PostAnswer_HR_Activity.this)) {
                            new PostAnswer().execute(url);
                        } else {
                            // Being offline here shows the exit-only dialog, and choosing Exit
                            // closes the screen, discarding the typed answer.
                            internet_error();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PostAnswer_HR_Activity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private class PostAnswer extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(PostAnswer_HR_Activity.this);
        /**
         * Stays 0 unless the reply parses, so a network error, malformed JSON or an empty array
         * all lead to the failure toast.
         */
        int Status = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("idoms", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                responses = client.newCall(builder.url(strings[0]).build()).execute();
                jsonData = responses.body().string();
                JSONArray jsonArray = new JSONArray(jsonData);
                // With several objects in the reply, the last Status read decides the outcome.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Status = jsonObject1.getInt("Status");
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned string mirrors Status, but onPostExecute decides from the field itself.
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String aString) {
            super.onPostExecute(aString);
            dialog.dismiss();
            if (Status == 1) {
                // ID is cleared only once the answer is stored, so a retry after a failure still
                // sends the question.
                ID = "";
                Toast.makeText(PostAnswer_HR_Activity.this, "Thanks , your answer will be live soon", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(PostAnswer_HR_Activity.this, "Something went wrong, please try after some time", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
