/*
 * Shows the signed-in user's bookmarked HR interview entries as a list and opens the detail screen
 * for a tapped one. onCreate and onRestart build the same BK_2_DisplayAPI query from the stored
 * user id and the exam and module ids passed in the intent. If the network is up they run the
 * bookmarks task; if not, they show a blocking exit dialog. The task fetches and parses rows in
 * the background, then on the UI thread copies them into the list shared with the adapter and
 * notifies it. Each row starts HR_FRESHER_EXP_DETAIL with the same module and exam ids plus the
 * row's id and title.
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
import android.transition.Explode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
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

public class HR_Group_Bookmark extends SoftlabsBaseActivity {

    ListView lv;
    RecentlyAddedBasicAdopter adpts;
    String id="";
    /**
     * Module and exam ids come from the intent extras "modual" and "exam_id"; they are reused in
     * every reload query and forwarded to the detail screen on each row tap.
     */
    String modualid;
    /**
     * Shared with the adapter by reference; each load replaces its rows on the UI thread and then
     * notifies the adapter.
     */
    List<HRINTERVIEW_Modal> list = new ArrayList<>();
    String exam_id="";
    Appfunctions app_func;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Explode explode = new Explode();                  // Explode transition for entering and leaving this screen

        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);

        setContentView(R.layout.activity_hr__group__bookmark);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        app_func = new Appfunctions();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adpts = new RecentlyAddedBasicAdopter(this, list);
        ((ListView) findViewById(R.id.list)).setAdapter(adpts);
        // A missing extra gives null, which string concatenation writes into the query as the text
        // null.
        modualid=getIntent().getExtras().getString("modual");
        exam_id=getIntent().getExtras().getString("exam_id");
        Pref pref=new Pref(this);
        String userid=pref.get_userid();
        // The forID=HRINTERVIEW parameter selects the HR interview bookmarks; onRestart builds the
        // same string again, so a change to the query has to be made in both places.
        String api=new Webapis().BASE_URL+"BK_2_DisplayAPI.php?userID="+userid+"&examsID="+exam_id+"&moduleID="+modualid+ "&forID=HRINTERVIEW";

        // Without a connection nothing is requested and the exit-only dialog is shown, so the list
        // stays as it was.
        if (app_func.isNetworkAvailable(HR_Group_Bookmark.this)) {
            new bookmarks().execute(api);
        }else{
            internet_error();
        }

    }
    /**
     * Reloads on every return to this screen, so a bookmark removed meanwhile drops out
     * of the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();


        Pref pref=new Pref(this);
        String userid=pref.get_userid();
        String api=new Webapis().BASE_URL+"BK_2_DisplayAPI.php?userID="+userid+"&examsID="+exam_id+"&moduleID="+modualid+ "&forID=HRINTERVIEW";

        if (app_func.isNetworkAvailable(HR_Group_Bookmark.this)) {
            new bookmarks().execute(api);
        }else{
            internet_error();
        }
    }
    /**
     * Non-cancelable alert whose only button closes the activity, so the user cannot stay on this
     * screen while offline.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Holds the same list instance as the activity, so changing its contents and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private class RecentlyAddedBasicAdopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<HRINTERVIEW_Modal> list;
        Appfunctions app_func;
        public RecentlyAddedBasicAdopter(HR_Group_Bookmark context, List<HRINTERVIEW_Modal> list) {
            this.ctx = context;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Returns the position itself rather than the model; getView reads the model straight from
         * the list.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on each call; every row gets the yellow star because everything
            // listed here is a bookmark.
            view = inflater.inflate(R.layout.rootword_learn_cust, null);
            final HRINTERVIEW_Modal mod = list.get(i);
            PoppinsRegular ttls = (PoppinsRegular) view.findViewById(R.id.ttls);
            ImageView star_icn = (ImageView) view.findViewById(R.id.star_icn);
            ttls.setText(mod.getTitle());
            star_icn.setImageResource(R.drawable.yellow_star);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app_func = new Appfunctions();
                    Intent intnt = new Intent(ctx, HR_FRESHER_EXP_DETAIL.class);
                    intnt.putExtra("moduleID", modualid);
                    intnt.putExtra("examsID", exam_id);
                    // The detail screen receives the row's chapter id as item_id and statusID "1";
                    // the module and exam extras mirror this screen's own ids.
                    intnt.putExtra("item_id", mod.getSrID());
                    intnt.putExtra("statusID","1");
                    intnt.putExtra("title", mod.getTitle());
                    startActivity(intnt, ActivityOptions.makeSceneTransitionAnimation(HR_Group_Bookmark.this).toBundle());
                }
            });

            return view;
        }

    }

    /**
     * Loads the bookmark list into rows off the UI thread; onPostExecute replaces the shared list
     * with them on the UI thread.
     */
    private class bookmarks extends AsyncTask<String, String, String> {
        List<HRINTERVIEW_Modal> rows = new ArrayList<>();
        String jsonData = "";
        Response responses = null;
        String title = "";
        /**
         * Created with the task and shown in onPreExecute; onPostExecute dismisses it whatever the
         * outcome of the request.
         */
        ProgressDialog dialog = new ProgressDialog(HR_Group_Bookmark.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();

        }

        @Override
        protected String doInBackground(String... param) {
            Log.d("idoms", param[0]);
            try {
                OkHttpClient client = new OkHttpClient();

                Request.Builder builder = new Request.Builder();
                Request request = builder.url(param[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // Only a body containing the chapterNM key is parsed as a JSON array; any other
                // reply leaves rows empty. Each array element contributes its chapterID and
                // chapterNM as one model.
                if (jsonData.contains("chapterNM")) {

                    JSONArray Jarray = new JSONArray(jsonData);
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject Jasonobject = Jarray.getJSONObject(i);

                        String chapterID = Jasonobject.getString("chapterID");
                        title = Jasonobject.getString("chapterNM");
                        HRINTERVIEW_Modal modal=new HRINTERVIEW_Modal(chapterID,title);
                        // Entries are collected off the list the adapter reads; onPostExecute
                        // moves them into it.
                        rows.add(modal);

                    }
                }
                Log.d("idoms jsonData",jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // title starts as an empty string and is only replaced with parsed names, so the
            // returned value is never null and onPostExecute always notifies the adapter.
            return title;
        }

        @Override
        protected void onPostExecute(String title) {
            super.onPostExecute(title);
            dialog.dismiss();
            // Clearing before adding means an empty or failed response empties the visible list,
            // for example after the last bookmark was removed on the detail screen.
            list.clear();
            list.addAll(rows);
            if (title != null) {
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds one bookmark: srID keeps the chapter id that is passed on as item_id, and title keeps
     * the chapter name shown in the row.
     */
    public  class  HRINTERVIEW_Modal {

        String srID;
        String title;

        public String getSrID() {
            return srID;
        }

        public void setSrID(String srID) {
            this.srID = srID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }



        public HRINTERVIEW_Modal(String srID, String title){
            this.srID=srID;
            this.title =title;
        }

    }
}
