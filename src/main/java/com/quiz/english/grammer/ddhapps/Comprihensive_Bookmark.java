/*
 * Shows the user's bookmarked comprehension passages for one exam and module and opens the detail
 * screen for a tapped one. onCreate reads the exam and module ids from the intent and calls
 * load_data. When the network is available, load_data starts Bookmarkapi against the bookmark
 * display API; otherwise it shows an exit-only alert. The task parses a top-level JSON array of
 * chapter names and ids, replaces the list on the UI thread, and either binds a fresh
 * Listviewadopter or shows the empty-state text. onRestart runs load_data again, so the list is
 * fetched anew when the user returns to this screen.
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

public class Comprihensive_Bookmark extends SoftlabsBaseActivity {

    /**
     * Shared by Bookmarkapi and each Listviewadopter it creates. It is only changed and read on
     * the UI thread, in onPostExecute and getView.
     */
    List<BookmarkModal> list=new ArrayList<>();
    Listviewadopter adpts;
    ListView lv;
    Pref pref;
    String userid,examid;
    Appfunctions app_func;
    PoppinsLight no_book_text;
    String moduleID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprihensive__bookmark);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func=new Appfunctions();
        ImageView back= (ImageView)findViewById(R.id.back);
        no_book_text = (PoppinsLight) findViewById(R.id.no_book_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv= (ListView) findViewById(R.id.list);
         // getExtras() is used without a null check, so the caller must supply extras.
         // ComprehensiveActivity passes "moduleID" and "examid" under these keys.
         examid=getIntent().getExtras().getString("examid");
        moduleID=getIntent().getExtras().getString("moduleID");
        getIntent().getExtras().getString("ttls");

        PoppinsRegular textview_ttl= (PoppinsRegular) findViewById(R.id.textview_ttl);

        load_data();


    }

    /**
     * Pref is read on every load, so each request uses the user id stored at that moment. The
     * query names COMPREHENSIONS as forID alongside the user, exam and module ids.
     */
    public void load_data(){
        if (app_func.isNetworkAvailable(Comprihensive_Bookmark.this)) {
            pref=new Pref(this);
            userid=pref.get_userid();
            Webapis webapis=new Webapis();
            String url=webapis.BASE_URL+"BK_1_DisplayAPI.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&forID=COMPREHENSIONS";
            new Bookmarkapi().execute(url);
        }else{
            internet_error();
        }
    }

    /**
     * Runs when the activity comes back from being stopped, for example after the detail screen
     * closes, so the bookmarks are requested again on return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load_data();
    }

    /**
     * The same exit-only alert as the passage list. It cannot be cancelled, and Exit finishes this
     * screen.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Comprihensive_Bookmark.this);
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
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String chapterNM, chapterID;
        /**
         * The dialog can be cancelled with the back key but not by touching outside. Cancelling
         * only dismisses the dialog: the request keeps running and onPostExecute still updates the
         * list.
         */
        ProgressDialog dialog = new ProgressDialog(Comprihensive_Bookmark.this);
        String jsonData = "";
        Response responses=null;
        List<BookmarkModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // Hides the empty-state text while loading, so an earlier "no bookmarks" state does
            // not show under the progress dialog.
            no_book_text.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... param) {
            Log.d("strings",param[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(param[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();

                // The bookmark API answers with a bare JSON array, unlike the passage API's
                // object. A response that is not an array throws JSONException and leaves rows
                // empty.
                JSONArray JsonArray=new JSONArray(jsonData);


                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject job = JsonArray.getJSONObject(i);
                    chapterNM = job.getString("chapterNM");
                    chapterID = job.getString("chapterID");
                    BookmarkModal mod = new BookmarkModal(chapterNM, chapterID);
                    // Collected here and put in the list in onPostExecute, on the UI thread.
                    rows.add(mod);
                }

            } catch (JSONException e) {
                // When the request or parsing fails, the list gets any rows parsed so far,
                // possibly none, and the empty-state text shows if there are none.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The return value is the last chapterID, or "null" when none was parsed.
            // onPostExecute does not use it.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Clearing here, not before the request, stops a reload after onRestart from
            // duplicating rows while the old adapter still shows the list.
            list.clear();
            list.addAll(rows);
            // A non-empty result gets a new adapter each time instead of notifying the old one. An
            // empty result hides the list and shows the empty-state text.
            if (list.size() > 0) {
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);

                adpts = new Listviewadopter(Comprihensive_Bookmark.this, list);
                lv.setAdapter(adpts);

            } else {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Name and id of one bookmarked passage as read from the API. The id is passed on as
     * "item_id".
     */
    public class BookmarkModal {
        String chapterNM, chapterID;

        public BookmarkModal(String chapterNM, String chapterID) {
            this.chapterNM = chapterNM;
            this.chapterID = chapterID;
        }

        public String getChapterNM() {
            return chapterNM;
        }

        public void setChapterNM(String chapter_nm) {
            this.chapterNM = chapter_nm;
        }

        public String getChapterID() {
            return chapterID;
        }

        public void setChapterID(String chapterID) {
            this.chapterID = chapterID;
        }
    }
    /**
     * Shows each bookmark with its name and a yellow star, since every row here is a bookmark. It
     * inflates a new row on every call.
     */
    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<BookmarkModal> list = new ArrayList<>();

        public Listviewadopter(Comprihensive_Bookmark comprihensive_bookmark, List<BookmarkModal> list) {
            this.ctx = comprihensive_bookmark;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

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
            final View item_view = inflater.inflate(R.layout.rootword_learn_cust, null);
            PoppinsRegular ttls = item_view.findViewById(R.id.ttls);
            ImageView star_icn = item_view.findViewById(R.id.star_icn);
            final BookmarkModal mod = list.get(i);
            ttls.setText(mod.getChapterNM());
            star_icn.setImageResource(R.drawable.yellow_star);
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(ctx, Comprenhsivedetail_Activity.class);
                    // Sends the same keys as a row tap in ComprehensiveActivity, but with no
                    // transition animation.
                    it.putExtra("item_id",mod.getChapterID());
                    it.putExtra("moduleID",moduleID);
                    it.putExtra("examid",examid);


                    startActivity(it);
                }
            });
            return item_view;
        }
    }
}
