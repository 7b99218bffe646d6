/*
 * Lists the user's bookmarked stories for one exam and module and opens a story when its row is
 * tapped. load_data runs from onCreate and again from every onRestart; when a connection is
 * detected it reads the user id from Pref and starts a Bookmarkapi request, otherwise it shows an
 * exit-only alert. Bookmarkapi fetches a JSON array of chapters off the UI thread, then in
 * onPostExecute refills list and either attaches a fresh Listviewadopter or shows the empty-state
 * text. Each row starts StoriesDetail_Activity with its chapter id plus the screen's moduleID and
 * examid.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsLight;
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

public class StoriesBookmarksActivity extends SoftlabsBaseActivity {
    /**
     * Rows currently shown; each load clears and refills it in place.
     */
    List<BookmarkModal> list = new ArrayList<>();
    Listviewadopter adpts;
    ListView lv;
    /**
     * Together with moduleID, taken from the intent and passed both to the request and to every
     * detail-screen intent.
     */
    String examid;
    PoppinsLight no_book_text;
    String moduleID,userid;
    Appfunctions app_func;

    Pref pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories_bookmarks);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ImageView img=(ImageView)findViewById(R.id.back);
        no_book_text=(PoppinsLight)findViewById(R.id.no_book_text);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        lv=(ListView)findViewById(R.id.list);
        // Extras are read without a null check, so the launching intent must carry a bundle.
        examid=getIntent().getExtras().getString("examid");
        moduleID=getIntent().getExtras().getString("moduleID");
        String ttls=getIntent().getExtras().getString("ttls");
        app_func=new Appfunctions();

        PoppinsRegular ttl=(PoppinsRegular)findViewById(R.id.textview_ttl);

        load_data();

    }

    /**
     * Builds the request from the stored user id, examid and moduleID with forID fixed to STORIES.
     */
    public  void load_data(){
        if (app_func.isNetworkAvailable(StoriesBookmarksActivity.this)) {
            pref = new Pref(StoriesBookmarksActivity.this);
            userid = pref.get_userid();
            String baseUrl = new Webapis().BASE_URL;
            Bookmarkapi bkapi = new Bookmarkapi();
            bkapi.execute(baseUrl + "BK_1_DisplayAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&forID=STORIES");


        } else {
            internet_error();
        }
    }

    /**
     * Reloads whenever the activity restarts, for example after returning from a story, so the
     * list matches the server's current bookmarks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load_data();
    }


    private class Bookmarkapi extends AsyncTask<String, String, String> {
        /**
         * The user can cancel the dialog with Back but not by touching outside it.
         */
        ProgressDialog dialog = new ProgressDialog(StoriesBookmarksActivity.this);
        String jsonData = "";
        Response responses = null;
        String chapterNM,chapterID;
        /**
         * Rows are collected apart and put into list only in onPostExecute, on the UI thread.
         */
        List<BookmarkModal> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            no_book_text.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("strings",params[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(params[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // The reply must be a top-level array whose objects carry string chapterNM and
                // chapterID.
                JSONArray jsonarray = new JSONArray(jsonData);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    chapterNM = jsonobject.getString("chapterNM");
                    chapterID = jsonobject.getString("chapterID");



                    BookmarkModal mod = new BookmarkModal(chapterNM,chapterID);
                    // Collected here and put in the list in onPostExecute, on the UI thread.
                    rows.add(mod);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last chapterID, or "null" when none was parsed; onPostExecute ignores it
            // and checks the list size.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            list.clear();
            list.addAll(rows);
            // A new adapter is attached on every non-empty load rather than notifying the old one.
            if(list.size()>0){
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                adpts = new Listviewadopter(StoriesBookmarksActivity.this, list);
                lv.setAdapter(adpts);
            }else{
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }
        }
    }

    public class BookmarkModal {
        String chapterNM,chapterID;

        public BookmarkModal(String chapterNM, String chapterID) {
            this.chapterNM = chapterNM;
            this.chapterID = chapterID;
        }

        public String getChapterNM() {
            return chapterNM;
        }

        public void setChapterNM(String chapterNM) {
            this.chapterNM = chapterNM;
        }

        public String getChapterID() {
            return chapterID;
        }

        public void setChapterID(String chapterID) {
            this.chapterID = chapterID;
        }
    }

    /**
     * Adapter over the activity's list; the constructor replaces the field's initial empty list
     * with the one passed in.
     */
    private class Listviewadopter extends BaseAdapter {

        Context ctx;
        LayoutInflater inflater;
        List<BookmarkModal> list = new ArrayList<>();
        public Listviewadopter(StoriesBookmarksActivity context,
                               List<BookmarkModal> list) {

            this.ctx = context;
            inflater = LayoutInflater.from(ctx);
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the BookmarkModal.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            // Each call inflates a fresh row, so no view state carries over between positions.
            rowView = inflater.inflate(R.layout.rootword_learn_cust, null);

            PoppinsRegular ttls=(PoppinsRegular)rowView.findViewById(R.id.ttls);
            ImageView imageview=(ImageView)rowView.findViewById(R.id.star_icn);




            final BookmarkModal mod = list.get(position);
            ttls.setText(mod.getChapterNM());
            // Every row gets the filled star because every row in this list is a bookmark.
            imageview.setImageResource(R.drawable.yellow_star);


            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail screen receives the chapter id as item_id together with this
                    // screen's moduleID and examid.
                    Intent intent=new Intent(ctx,StoriesDetail_Activity.class);
                    intent.putExtra("item_id", mod.getChapterID());
                    intent.putExtra("moduleID", moduleID);
                    intent.putExtra("examid", examid);
                    startActivity(intent);
                }
            });

            return rowView;
        }
    }
    /**
     * Shows a non-cancelable alert whose only button finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StoriesBookmarksActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
