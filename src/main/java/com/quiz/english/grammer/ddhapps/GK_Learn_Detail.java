package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One GK item (from the Latest or Category tab or their bookmark lists): its title, a bookmark star
 * stored under the caller's "source" (GKLEARN_LATEST / GKLEARN_CATEGORY, the forID the bookmark
 * lists read), and the way into the item's practice test (GK_INSRUCTIONS_ACTIVITY).
 */
public class GK_Learn_Detail extends SoftlabsBaseActivity {
    String type_is, examid, moduleID, title, source;
    ImageView bookmark_icn;
    int bookmark_sts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_learn_detail);
        type_is = getIntent().getExtras().getString("type_is");
        examid = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("moduleID");
        title = getIntent().getExtras().getString("title");
        source = getIntent().getExtras().getString("source");
        PoppinsRegular ttls = (PoppinsRegular) findViewById(R.id.ttls);
        ttls.setText(title);
        bookmark_icn = (ImageView) findViewById(R.id.bookmark_icn);
        bookmark_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userid = new Pref(GK_Learn_Detail.this).get_userid();
                int status = bookmark_sts == 0 ? 1 : 0;
                String url = new Webapis().BASE_URL + "BK_1_InsertAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + type_is + "&statusID=" + status + "&forID=" + source;
                new Bookmarkapi(status).execute(url);
            }
        });
        RegularButton practice = (RegularButton) findViewById(R.id.practice);
        practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GK_Learn_Detail.this, GK_INSRUCTIONS_ACTIVITY.class);
                intent.putExtra("chapterID", type_is);
                intent.putExtra("title", title);
                intent.putExtra("moduleID", moduleID);
                intent.putExtra("examid", examid);
                startActivity(intent);
            }
        });
    }

    private class Bookmarkapi extends AsyncTask<String, String, String> {
        ProgressDialog dialog = new ProgressDialog(GK_Learn_Detail.this);
        int requested;
        int Status = 0;

        Bookmarkapi(int requested) {
            this.requested = requested;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("url_is", strings[0]);
            try {
                Response responses = new OkHttpClient().newCall(new Request.Builder().url(strings[0]).build()).execute();
                JSONArray jsonArray = new JSONArray(responses.body().string());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Status = jsonArray.getJSONObject(i).getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (Status == 1) {
                bookmark_sts = requested;
                bookmark_icn.setImageResource(bookmark_sts == 1 ? R.drawable.yellow_star : R.drawable.blue_star);
                Toast.makeText(GK_Learn_Detail.this, bookmark_sts == 1 ? "Bookmarked" : "Un-Bookmarked", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
