/*
 * Shows the practice notes for one chapter before its questions. onCreate reads chapterID, title,
 * moduleID and examid from the extras and hides the start control llts. If the network is
 * available it runs LoadNotes; otherwise a blocking alert lets the user only exit. LoadNotes
 * fetches the notes JSON array off the main thread and, if a description came back, shows it and
 * reveals llts. Tapping llts opens the questions screen with the same four values and closes this
 * one.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class GK_INSRUCTIONS_ACTIVITY extends SoftlabsBaseActivity {

    PoppinsRegular incruction_text;
    LinearLayout llts;
    String get_modual;
    String chapterID="";
    String title;
    String examid;
    Appfunctions app_func;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One Explode instance serves as both the enter and the exit transition, matching the
        // scene transition used when the questions screen is started.
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_gk__insructions__activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        incruction_text = (PoppinsRegular) findViewById(R.id.inscructions);
        LinearLayout close_llts = (LinearLayout) findViewById(R.id.close_llts);
        app_func = new Appfunctions();
        chapterID = getIntent().getExtras().getString("chapterID");
        title = getIntent().getExtras().getString("title");
        get_modual = getIntent().getExtras().getString("moduleID");
        examid = getIntent().getExtras().getString("examid");
        close_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llts = (LinearLayout) findViewById(R.id.llts);
        llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GK_INSRUCTIONS_ACTIVITY.this, GK_Latest_Activity_Questions.class);
                intent.putExtra("moduleID", get_modual);
                intent.putExtra("chapterID", chapterID);
                intent.putExtra("title", title);
                intent.putExtra("examid", examid);
                // Calling finish right after starting means Back from the questions screen skips
                // these instructions.
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(GK_INSRUCTIONS_ACTIVITY.this).toBundle());
                finish();
            }
        });
        // The start control stays hidden until a non-empty description arrives, so the questions
        // cannot be opened before notes have loaded.
        llts.setVisibility(View.GONE);
        if(app_func.isNetworkAvailable(GK_INSRUCTIONS_ACTIVITY.this)){
            // With chapterID 12 the request is BASE_URL +
            // GN-Practise-Note-API.php?chapterID=12&statusID=1; the id is appended without
            // encoding.
            String  url=new Webapis().BASE_URL+"GN-Practise-Note-API.php?chapterID="+chapterID+"&statusID=1";
            LoadNotes loadNotes = new LoadNotes();
            loadNotes.execute(url);
        }
        else{
            internet_error();
        }

    }
    /**
     * The alert cannot be dismissed by Back or by an outside tap; its only button closes this
     * activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder =new AlertDialog.Builder(GK_INSRUCTIONS_ACTIVITY.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                finish();

            }
        });
        builder.create().show();


    }
    public class LoadNotes extends AsyncTask<String, String, String> {

        String jsonData = "";
        Response responses = null;
        ProgressDialog  dialog=new ProgressDialog(GK_INSRUCTIONS_ACTIVITY.this);
            /**
             * Starts empty so onPostExecute can treat an empty string as no notes.
             */
            String description="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("please wait..");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String url = strings[0];
            OkHttpClient ohc = new OkHttpClient();
            Request.Builder request = new Request.Builder();
            Request okrequest = request
                    .url(url)
                    .build();
            try {
                responses = ohc.newCall(okrequest).execute();
                jsonData = responses.body().string();
                JSONArray data = new JSONArray(jsonData);
                for (int i = 0; i < data.length(); i++) {
                     // Each element overwrites description, so only the last one is kept; for an
                     // array of three notes, the third is shown. If parsing fails partway, the
                     // value read before the failure remains.
                     description = data.getJSONObject(i).getString("description");


                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return description;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // An empty description means an empty array, a request or parse that failed before any
            // element, or a last element whose description is empty. In each case llts stays
            // hidden and only a toast appears.
            if(!description.equalsIgnoreCase("")){
                llts.setVisibility(View.VISIBLE);
                incruction_text.setText(description);

            }
            else{
                Toast.makeText(GK_INSRUCTIONS_ACTIVITY.this,"No data available",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
