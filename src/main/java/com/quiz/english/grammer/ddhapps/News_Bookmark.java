/*
 * Lists the user's bookmarked news items for one exam and module, loaded from BK_2_DisplayAPI.php.
 * onCreate reads examid and moduleID from the intent extras and calls load_data, which also runs
 * again from onRestart. load_data either starts Bookmarkapi or shows a blocking alert when
 * app_func reports no network. Bookmarkapi parses the JSON array on a worker thread, then on the
 * UI thread refills list and shows either the list or the empty-state text. Tapping a row opens
 * News_Feed_Detail_Activity with the chapter and the same exam and module IDs.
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

public class News_Bookmark extends SoftlabsBaseActivity {
    ListView lv;
    /**
     * Passed to each adapter built in onPostExecute. Only onPostExecute changes it.
     */
    List<News_Bookmark.BookmarkModal> list=new ArrayList<>();
    News_Bookmark.Listviewadopter adpts;
    String userid;
    Pref pref;
    String examid,moduleID;
    /**
     * Created in onCreate before load_data, which needs it for the network check.
     */
    Appfunctions app_func;
    PoppinsLight no_book_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news__bookmark);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView back=(ImageView)findViewById(R.id.back);
        // Looked up before load_data so that Bookmarkapi.onPreExecute can hide it.
        no_book_text=(PoppinsLight)findViewById(R.id.no_book_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        app_func=new Appfunctions();
        lv=(ListView)findViewById(R.id.list);
        // getExtras must be non-null, so this screen must be started with extras. A missing key
        // gives null, which then appears as the text null in the request URL.
        examid=getIntent().getExtras().getString("examid");
        moduleID=getIntent().getExtras().getString("moduleID");
        getIntent().getExtras().getString("ttls");

        PoppinsRegular textview_ttl=(PoppinsRegular)findViewById(R.id.textview_ttl);
        load_data();
    }
    public void  load_data(){
        if(app_func.isNetworkAvailable(News_Bookmark.this)){
            // pref and userid are read again on every load.
            pref=new Pref(News_Bookmark.this);
            userid=pref.get_userid();
            String url=new Webapis().BASE_URL;
            // The IDs are appended as they are. For example, userid 7, examid 3 and moduleID 5
            // give BASE_URL followed by
            // BK_2_DisplayAPI.php?userID=7&examsID=3&moduleID=5&forID=NEWS_FEED.
            new News_Bookmark.Bookmarkapi().execute(url+"BK_2_DisplayAPI.php?"+"userID="+userid+"&examsID="+examid
                    +"&moduleID="+moduleID+"&forID=NEWS_FEED");
        }else {
            internet_error();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        load_data();
    }
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(News_Bookmark.this);
        // The alert cannot be cancelled, and its only button finishes the activity, so without a
        // network the user can only leave.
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
    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<News_Bookmark.BookmarkModal> list=new ArrayList<>();
        public Listviewadopter(News_Bookmark newsBookmark, List<News_Bookmark.BookmarkModal> list) {
            ctx = newsBookmark;
            inflater = LayoutInflater.from(ctx);
            this.list=list;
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
        public long getItemId(int position) { return position; }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new rootword_learn_cust row on each call and always shows the yellow
            // star.
            convertView = inflater.inflate(R.layout.rootword_learn_cust, null);
            final PoppinsRegular ttls=(PoppinsRegular)convertView.findViewById(R.id.ttls);
            final ImageView star_icn=(ImageView)convertView.findViewById(R.id.star_icn);
            final News_Bookmark.BookmarkModal mod=list.get(position);
            ttls.setText(mod.getChapterNM());
            star_icn.setImageResource(R.drawable.yellow_star);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped item's chapter ID and name, plus the activity's moduleID
                    // and examid.
                    Intent go=new Intent(ctx, News_Feed_Detail_Activity.class);
                    go.putExtra("chapterID",mod.getChapterID());
                    go.putExtra("moduleID",moduleID);
                    go.putExtra("examid",examid);
                    go.putExtra("stringID",mod.getChapterNM());
                    startActivity(go);
                }
            });
            return convertView;
        }
    }
    /**
     * load_data creates a new instance on each call, since an AsyncTask can execute only once.
     */
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog;
        String chapterNM,chapterID;
        List<News_Bookmark.BookmarkModal> rows=new ArrayList<>();
        public Bookmarkapi() {
            dialog = new ProgressDialog(News_Bookmark.this);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog only closes it. The request keeps running, and onPostExecute
            // still updates the list.
            dialog.setCancelable(true);
            dialog.show();
            // Hidden while loading. onPostExecute decides whether to show it again.
            no_book_text.setVisibility(View.GONE);
        }
        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                responses = client.newCall(builder.url(strings[0]).build()).execute();
                jsonData = responses.body().string();
                // Expects a top-level array of objects with chapterNM and chapterID. Anything else
                // throws JSONException, which is logged, leaving rows with the items parsed before
                // the failure.
                JSONArray jsonArray=new JSONArray(jsonData);
                for(int i=0; i<jsonArray.length(); i++){
                    JSONObject jasonobject=jsonArray.getJSONObject(i);
                    chapterNM=jasonobject.getString("chapterNM");
                    chapterID=jasonobject.getString("chapterID");
                    News_Bookmark.BookmarkModal mod=new News_Bookmark.BookmarkModal(chapterNM,chapterID);
                    // Collected here and put in the list in onPostExecute, on the UI thread.
                    rows.add(mod);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Gives the last chapterID, or the text null when nothing was parsed.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Clears on each load, after the request, so that reloads from onRestart do not
            // duplicate rows while the old adapter still backs the list.
            list.clear();
            list.addAll(rows);
            // With at least one row, a new adapter is set on lv on every load. With none, lv is
            // hidden and no_book_text is shown, which is also what a failed request produces.
            if(list.size()>0){
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                adpts = new News_Bookmark.Listviewadopter(News_Bookmark.this, list);
                lv.setAdapter(adpts);
            }else {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * One bookmark: chapterNM is the label shown in the row, and chapterID is passed to the detail
     * screen.
     */
    public class BookmarkModal{
        String chapterNM,chapterID;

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

        public BookmarkModal(String chapterNM, String chapterID) {
            this.chapterNM = chapterNM;
            this.chapterID = chapterID;
        }
    }
}
