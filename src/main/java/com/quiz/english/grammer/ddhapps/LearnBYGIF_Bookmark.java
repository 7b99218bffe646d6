/*
 * Fetches the signed-in user's bookmarked learn-by-GIF chapters for one exam and module, lists
 * them by name, and opens a chapter's detail screen on tap. load_data builds the request URL from
 * the intent extras and the stored user id, and starts Bookmarkapi. Bookmarkapi downloads and
 * parses the rows off the UI thread, then swaps them into the activity's shared list and attaches
 * a fresh Listviewadopter, or shows the empty-state text. The same list is reloaded from scratch
 * whenever the activity restarts.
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

public class LearnBYGIF_Bookmark extends SoftlabsBaseActivity {
    ListView lv;
    String userid,examid,moduleID;
    /**
     * Shared between the activity and the adapter: the adapter holds this same reference, and only
     * onPostExecute replaces its contents.
     */
    List<BookmarkModal>list=new ArrayList<>();
    Listviewadopter adpts;
    PoppinsLight no_book_text;
    Appfunctions app_func;
    Pref pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_bygif__bookmark);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView back = (ImageView) findViewById(R.id.back);
        no_book_text = (PoppinsLight) findViewById(R.id.no_book_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        app_func=new Appfunctions();
        lv=(ListView) findViewById(R.id.list);
        // The starting intent must carry extras with "examid" and "moduleID". These values are
        // reused in every reload URL and passed on to the detail screen.
        examid = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("moduleID");
       String ttls = getIntent().getExtras().getString("ttls");
        PoppinsRegular textview_ttl=(PoppinsRegular)findViewById(R.id.textview_ttl);
        load_data();


    }//end of oncreate
    public void load_data()
    {
        // The user id is read again on every load rather than once in onCreate, so each reload
        // uses whatever id Pref currently holds.
        if(app_func.isNetworkAvailable(this))
        {
            pref=new Pref(this);
            userid = pref.get_userid();
            Webapis webapis=new Webapis();
            String BASE_URLS=webapis.BASE_URL;
            // The filter forID=LEARN_BY_GIF restricts the server's bookmark list to this section.
            String urls=BASE_URLS+"BK_1_DisplayAPI.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&forID=LEARN_BY_GIF";
            new Bookmarkapi().execute(urls);

        }
        else
        {
            internet_error();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        load_data();
    }
    private void internet_error()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert !");
        alertDialog.setMessage("Internet connection not available");
        alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                finish();
            }
        });
        alertDialog.create().show();

    }
    private class Bookmarkapi extends AsyncTask<String,String,String> {
        Response responses=null;
        String jsonData="";
        ProgressDialog dialog=new ProgressDialog(LearnBYGIF_Bookmark.this);
        String chapterID,chapterNM;
        /**
         * Per-task buffer. Parsed rows collect here so the adapter's list is only touched on the
         * UI thread.
         */
        List<BookmarkModal> rows=new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // Hides the empty-state text while loading, so a stale "no bookmarks" message from an
            // earlier load does not sit under the progress dialog.
            no_book_text.setVisibility(View.GONE);

        }

        @Override
        protected String doInBackground(String... args) {
            Log.d("strings",args[0]);
            try {

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(args[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData=responses.body().string();
                // The body must be a top-level JSON array of objects, each with string fields
                // chapterNM and chapterID. A JSON or network error stops parsing, but rows already
                // added are kept and shown.
                JSONArray Jarray = new JSONArray(jsonData);
                for(int i = 0; i < Jarray.length(); i++) {
                    JSONObject Object = Jarray.getJSONObject(i);
                    chapterNM=Object.getString("chapterNM");
                    chapterID=Object.getString("chapterID");

                    final BookmarkModal modal=new BookmarkModal(chapterNM, chapterID);
                    // Rows are collected off the UI thread; the list behind the attached adapter
                    // changes only in onPostExecute.
                    rows.add(modal);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (IOException e)  {
                e.printStackTrace();
            }
            // The returned value is the last chapterID parsed, or "null" when there were none.
            // onPostExecute does not use it.
            return String.valueOf(chapterID);
        }
        @Override
        protected void onPostExecute(String responses) {
            super.onPostExecute(responses);
            dialog.dismiss();
            // The list is emptied on the UI thread. onRestart reuses the same list, so without
            // this every reload would append duplicate rows.
            list.clear();
            list.addAll(rows);
            // For example, a reply of [{"chapterNM":"Tenses","chapterID":"7"}] gives one row and
            // the list is shown. An empty array, or a failure before any row, hides the list and
            // shows the empty-state text.
            if(list.size()>0)
            {
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                adpts=new Listviewadopter(LearnBYGIF_Bookmark.this,list);
                lv.setAdapter(adpts);
            }
            else
            {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }

        }
    }
    private class Listviewadopter extends BaseAdapter
    {
        List<BookmarkModal>list=new ArrayList<>();
        Context ctx;
        LayoutInflater inflater;
        public Listviewadopter(LearnBYGIF_Bookmark c, List<BookmarkModal> list)
        {
            ctx=c;
            inflater=LayoutInflater.from(ctx);
            this.list=list;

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
            // A new row view is inflated on every call and the recycled view is ignored. Every row
            // shows the yellow star because each item here is a bookmark.
            View v=inflater.inflate(R.layout.rootword_learn_cust,null);
            PoppinsRegular ttls=(PoppinsRegular)v.findViewById(R.id.ttls);
            final ImageView star_icn=(ImageView)v.findViewById(R.id.star_icn);
            final BookmarkModal mod=list.get(i);
            ttls.setText(mod.getChapterNM());
            star_icn.setImageResource(R.drawable.yellow_star);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in=new Intent(ctx,LearnbyGIF_DETAIL.class);
                    in.putExtra("item_id", mod.getChapterID());
                    in.putExtra("moduleID", moduleID);
                    in.putExtra("examid", examid);
                    // "1" tells the detail screen that it was opened from the bookmark list.
                    in.putExtra("statusBK","1");
                    startActivity(in);

                }
            });

            return v;
        }

    }//end of listadopter
    /**
     * Plain holder for one bookmark row: the display name and the id sent to the detail screen.
     */
    public class BookmarkModal
    {
        String chapterNM;
        String chapterID;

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
    }//end of modal
}//end of actiivity
