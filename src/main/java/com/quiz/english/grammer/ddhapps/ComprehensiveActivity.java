/*
 * Lists comprehension passages for one exam and module, fetched from the comprehension web API,
 * and opens the detail screen for a tapped passage. onCreate reads the user id from Pref and the
 * module and exam ids from the intent. It starts GetComprihensive when the network is available
 * and binds Compadopter to the shared list field, which the task fills on the UI thread before
 * notifying the adapter. When offline, a dialog whose only button closes the screen is shown
 * instead. The bookmark bar leading to Comprihensive_Bookmark is hidden in onCreate.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveActivity extends SoftlabsBaseActivity {
    ListView lv;
    List<Comp_Modal> list = new ArrayList<>();
    Compadopter adpts;
    Appfunctions app_func;
    /**
     * Module and exam ids from the intent, forwarded to both the detail and the bookmark screens.
     */
    String module,examid;
    LinearLayout bookmark_llts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func = new Appfunctions();
        ListView lv = (ListView) findViewById(R.id.list);
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        String uid = new Pref(ComprehensiveActivity.this).get_userid();
        // The dashboard sends the module as "id" and the exam as "examid".
        module = getIntent().getStringExtra("id");
        examid = getIntent().getStringExtra("examid");
        // The query carries the user, exam and module ids with statusID fixed at 1, for example
        // comprehensionAPI.php?userID=5&examsID=2&moduleID=3&statusID=1.
        String myurl = new Webapis().BASE_URL + "comprehensionAPI.php?userID=" + uid + "&examsID=" + examid + "&moduleID=" + module + "&statusID=1";
        if (app_func.isNetworkAvailable(ComprehensiveActivity.this)) {
            new GetComprihensive().execute(myurl);
        } else {
            internet_error();
        }
        // The adapter wraps the same list object the task fills in onPostExecute. The task is
        // already started by this point, so rows appear only after notifyDataSetChanged.
        adpts = new Compadopter(this, list);
        // The adapter is set even when offline, so the list is empty behind the alert.
        lv.setAdapter(adpts);
        bookmark_llts= (LinearLayout) findViewById(R.id.bookmark_llts);
        bookmark_llts.setVisibility(View.GONE);
        bookmark_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(ComprehensiveActivity.this, Comprihensive_Bookmark.class);
                it.putExtra("moduleID",module);
                it.putExtra("examid",examid);
                startActivity(it);
            }
        });
    }

    /**
     * The alert is not cancelable, so the back key does not dismiss it. Its Exit button finishes
     * the activity and is the only way out.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ComprehensiveActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertD = builder.create();
        alertD.show();
    }

    /**
     * Holds a reference to the activity's list rather than a copy. It inflates a new row on every
     * getView call instead of reusing the recycled view.
     */
    private class Compadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<Comp_Modal> list;

        public Compadopter(ComprehensiveActivity comprehensiveActivity, List<Comp_Modal> lists) {
            this.ctx = comprehensiveActivity;
            this.inflater = LayoutInflater.from(ctx);
            this.list = lists;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View item_view = inflater.inflate(R.layout.comp_llts_new, null);

            final Comp_Modal mod = list.get(position);

            PoppinsMedium pasg_t = (PoppinsMedium) item_view.findViewById(R.id.pasg_ttl);
            PoppinsRegular pasgbtm = (PoppinsRegular) item_view.findViewById(R.id.word_count);
            ImageView bookmark_icn= (ImageView) item_view.findViewById(R.id.bookmark);
            pasg_t.setText(mod.getTitle());


            pasgbtm.setText(mod.getBottom_line());

            // Status "1" shows the yellow star and anything else the blue one. Rows from
            // GetComprihensive carry an empty status, so they show blue. A null status would throw
            // here.
            if(mod.getBookmarks_statusID().equalsIgnoreCase("1")){
                bookmark_icn.setImageResource(R.drawable.yellow_star);
            }else{
                bookmark_icn.setImageResource(R.drawable.star_blue_root_word);
            }



            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the passage ID as "item_id" together with the module and exam ids.
                    // The bookmark screen sends the same three keys, so the detail screen is
                    // opened the same way from both lists. The scene-transition bundle animates
                    // the switch.
                    Intent it = new Intent(ctx, Comprenhsivedetail_Activity.class);
                    it.putExtra("item_id", mod.getID());
                    it.putExtra("moduleID", module);
                    it.putExtra("examid", examid);

                    startActivity(it, ActivityOptions
                            .makeSceneTransitionAnimation(ComprehensiveActivity.this).toBundle());

                }
            });
            return item_view;
        }
    }

    /**
     * Loads the COMPREHENSIONS_DATA array on a background thread and puts it into the shared list
     * on the UI thread.
     */
    private class GetComprihensive extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * The dialog is built when the task object is created on the UI thread. It is shown in
         * onPreExecute and dismissed in onPostExecute, also after a failure.
         */
        ProgressDialog dialog = new ProgressDialog(ComprehensiveActivity.this, R.style.TransparentProgressDialog);
        String title = "";
        String ID, bottom_line;
        List<Comp_Modal> rows = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // execute() blocks, which is allowed here because doInBackground runs on a worker
                // thread. A network failure raises IOException, which is caught below.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(params[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();

                JSONObject Jobject = new JSONObject(jsonData);
                // A missing key or non-array value throws JSONException. Rows parsed before the
                // failure are still listed.
                JSONArray Jarray = Jobject.getJSONArray("COMPREHENSIONS_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);
                    ID=   Jasonobject.getString("ID");
                     title=    Jasonobject.getString("title");
                    bottom_line=   Jasonobject.getString("bottom_line");
                    Comp_Modal mod=new Comp_Modal(ID,"",title,bottom_line,"","","");
                    // Rows are collected here and put in the adapter's list in onPostExecute, on
                    // the UI thread.
                    rows.add(mod);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns the last parsed title or the initial empty string. Either way the result is
            // non-null, so onPostExecute replaces the list even after a failure.
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (s != null) {
                // Cleared here rather than before loading, so a repeated fetch does not add
                // duplicates.
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }
}
