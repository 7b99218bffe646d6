/*
 * Shows the stored user's conversation bookmarks for one exam and module, which come from the
 * intent extras "examid" and "modual_id". load_data checks the network and builds a query URL from
 * the user id and those two ids. It then runs Bookmarkapi, or, when offline, shows a dialog that
 * can only close the screen. Bookmarkapi turns the JSON reply into chapter name and id rows and
 * moves them into the shared list. Listviewadopter draws that list and opens AskingForVocation
 * with the exam, module and chapter extras when a row is tapped. load_data runs on create and
 * again on every restart.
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
import android.widget.LinearLayout;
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

public class ConversactionBookmark extends SoftlabsBaseActivity {


    /**
     * Stays null until load_data reads it from Pref, which only happens when the network check
     * passes.
     */
    String userid =null;
    String examid,moduleID;
    /**
     * Shared by the fetch task and the adapter; its contents are only replaced in onPostExecute,
     * on the UI thread.
     */
    List<BookmarkModal> list = new ArrayList<>();
    ListView lv;
    Listviewadopter adpts;
    Appfunctions app_func;
    Pref pref;
    PoppinsLight no_book_text;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversaction_bookmark);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func = new Appfunctions();
        LinearLayout back = (LinearLayout)findViewById(R.id.back);
         no_book_text = (PoppinsLight)findViewById(R.id.no_book_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView)findViewById(R.id.list);

        // getExtras returns null for an intent with no extras, so this screen expects to be
        // started with both keys present.
        Bundle b = getIntent().getExtras();
        examid =b.getString("examid");
        moduleID =b.getString("modual_id");
        load_data();

    }

    public void load_data() {
        if(app_func.isNetworkAvailable(ConversactionBookmark.this)) {
            pref = new Pref(ConversactionBookmark.this);
            userid = pref.get_userid();
            Webapis wap = new Webapis();
            // Example: with userid "7", examid "3" and moduleID "2" this gives BASE_URL +
            // "BK_1_DisplayAPI.php?userID=7&examsID=3&moduleID=2&forID=CONVERSATION_READ"; forID
            // is fixed, so only conversation-read bookmarks are asked for.
            String get_list_of_bookmark = wap.BASE_URL+"BK_1_DisplayAPI.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&forID=CONVERSATION_READ";
            // Each call starts a new task; because onRestart also calls this, two tasks can run at
            // once, and each replaces the shared list with its own rows when it finishes.
            new Bookmarkapi().execute(get_list_of_bookmark);
            }
else
        {
            internet_error();
        }


            }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return to this screen, so bookmarks removed meanwhile
        // disappear from the list.
        load_data();
    }

    /**
     * Not cancelable, so back or an outside tap can't dismiss it; the only way on is the Exit
     * button, which closes this screen.
     */
    private void internet_error() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Close the activity
                        finish();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the bookmark JSON array off the UI thread into rows, then on the UI thread puts them
     * in the activity's list and shows either the list or the empty-state text.
     */
    private class Bookmarkapi extends AsyncTask<String,String, String> {

        /**
         * Each task keeps its own rows, so two tasks running together never write into one
         * another's partial results.
         */
        List<BookmarkModal> rows = new ArrayList<>();
        String jsonData="";
        String chapterNM,chapterID;
        Response responses = null;
        /**
         * Built when the task object is created, which is on the thread that calls execute.
         */
        ProgressDialog dialog = new ProgressDialog(ConversactionBookmark.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog, but the request keeps running and onPostExecute still
            // fills the list.
            dialog.setCancelable(true);
                dialog.show();
            // Hides the empty-state text while loading, so it doesn't show behind the dialog
            // before the result is known.
            no_book_text.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {

            Log.d("strings",strings[0]);
            try {
                // making a request to url and getting response
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                // execute blocks until the reply arrives, which is why it runs here and not on the
                // UI thread.
                responses = client.newCall(request).execute();
                // The whole body is read as one string and must be a top-level JSON array;
                // anything else throws JSONException, rows stay empty and the empty-state text
                // appears.
                jsonData = responses.body().string();
                JSONArray Jarray = new JSONArray(jsonData);
                for (int i = 0; i < Jarray.length(); i++) {

                    JSONObject Jasonobject = Jarray.getJSONObject(i);
                    // getString throws when a key is missing, which ends the loop at that item;
                    // rows added before it are kept.
                    chapterNM = Jasonobject.getString("chapterNM");
                    chapterID = Jasonobject.getString("chapterID");
                    BookmarkModal md = new BookmarkModal(chapterNM,chapterID);
                    rows.add(md);

                     }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last parsed chapterID, or "null" if none was parsed; onPostExecute does
            // not use this value.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The list is refilled here on the UI thread, so a reload never appends to old rows.
            list.clear();
            list.addAll(rows);
            if(list.size()>0)
            {
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // A new adapter is built each time; it holds the activity's list, filled just above.
                adpts = new Listviewadopter(ConversactionBookmark.this,list);
                lv.setAdapter(adpts);
            }
            else
            {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Holds one chapter name and id pair taken from the bookmark reply.
     */
    public class BookmarkModal
    {

        String chapterNM;
        String chapterID;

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

        public BookmarkModal(String chapterNM, String chapterID)
        {

            this.chapterNM = chapterNM;
            this.chapterID = chapterID;
        }

    }

    private class Listviewadopter extends BaseAdapter {
        List<BookmarkModal> list =new ArrayList<>();
        Context ctx;
        LayoutInflater inflater;

        public Listviewadopter(ConversactionBookmark activity, List<BookmarkModal> list) {
            this.ctx=activity;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }




        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position number, not the row; getView reads the list directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a new row on every call, ignoring the recycled view passed in.
            View v = inflater.inflate(R.layout.rootword_learn_cust, null);
          final PoppinsRegular   ttls = (PoppinsRegular) v.findViewById(R.id.ttls);

            ImageView   star_icn = (ImageView) v.findViewById(R.id.star_icn);
            final BookmarkModal mod = this.list.get(position);
            ttls.setText(mod.getChapterNM());
            // Every row gets the yellow star, since each entry here is a bookmark.
            star_icn.setImageResource(R.drawable.yellow_star);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Passes the exam and module this screen was opened with, plus the tapped
                    // row's chapter id and name.
                    Intent i = new Intent(ctx, AskingForVocation.class);
                    i.putExtra("exam_id",examid);
                    i.putExtra("modual_id",moduleID);
                    i.putExtra("chapterID", mod.getChapterID());
                    i.putExtra("get_ttl", mod.getChapterNM());
                    startActivity(i);

                }
            });

            return v;
        }
    }




}
