/*
 * Lists the user's bookmarked synonym chapters and opens one on tap. load_data builds the display
 * URL from the stored user id and the intent's exam and module ids, then starts Bookmarkapi.
 * Bookmarkapi parses the JSON array into BookmarkModal rows on a worker thread. Its onPostExecute
 * then replaces the contents of the shared list and either sets a new adapter or shows the
 * empty-state text. Data loads on create and again on restart, and tapping a row starts
 * SYNONYMS_Detail with that chapter's id.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.content.Context;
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

public class Synonyms_Bookmark extends SoftlabsBaseActivity {
    ListView lv;
    Listviewadopter adpts;
    String moduleID, examid, userid;
    /**
     * This one list object is reused across loads and handed to each new adapter; only
     * onPostExecute changes it.
     */
    List<BookmarkModal> list = new ArrayList<>();
    Pref pref;
    PoppinsLight no_book_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synonyms__bookmark);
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

        lv = (ListView) findViewById(R.id.list);
        // The launching intent must carry extras with "examid" and "moduleID"; both are appended
        // to the request URL and passed on to the detail screen.
        examid = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("moduleID");
        String ttl = getIntent().getExtras().getString("ttls");



        PoppinsRegular txt_toolbar_ttl = (PoppinsRegular) findViewById(R.id.textview_ttl);
        load_data();
    }


    public void load_data() {
        pref = new Pref(Synonyms_Bookmark.this);
        userid = pref.get_userid();

        String base_url = new Webapis().BASE_URL;
        // The fixed forID=SYNONYMS part of the query tells this endpoint which bookmark group to
        // list.
        String url = base_url + "BK_1_DisplayAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID+"&forID=SYNONYMS";

        // A new task is built on every call, since an AsyncTask can run only once.
        new Bookmarkapi().execute(url);
    }

    /**
     * Data is loaded in onCreate and again in onRestart, so the list also refreshes on return to
     * this screen, for example after unbookmarking in the detail view.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load_data();
    }


    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "", chapterNM, chapterID;
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Synonyms_Bookmark.this);
        /**
         * Each task starts with an empty rows list, so every load builds its result from scratch.
         */
        List<BookmarkModal> rows = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // The empty-state text is hidden while loading; onPostExecute shows it again if no
            // rows came back.
            no_book_text.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... receivedString) {
            Log.d("strings", receivedString[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(receivedString[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // If parsing fails partway, rows keeps the entries added before the error, and
                // those are shown.
                JSONArray jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    chapterNM = jsonObject.getString("chapterNM");
                    chapterID = jsonObject.getString("chapterID");

                    BookmarkModal modal = new BookmarkModal(chapterNM, chapterID);
                    // Collected in rows; list, shared with the attached adapter, changes only in
                    // onPostExecute on the main thread.
                    rows.add(modal);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // onPostExecute does not read this value; it works only from rows.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Clearing before adding makes each reload replace the rows instead of appending to
            // them; for example, 3 rows followed by a reply of 2 leaves 2.
            list.clear();
            list.addAll(rows);
            if (list.size() > 0) {
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // A fresh adapter is set on each load over the same list, so the ListView redraws
                // from the new contents.
                adpts = new Listviewadopter(Synonyms_Bookmark.this, list);
                lv.setAdapter(adpts);
            } else {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds one bookmarked chapter: the name shown in the row and the id passed to the detail
     * screen.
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

    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<BookmarkModal> list;


        public Listviewadopter(Synonyms_Bookmark bookmarks, List<BookmarkModal> list) {
            this.ctx = bookmarks;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the BookmarkModal; callers needing the row's data
            // go through list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call and the recycled view argument is not used,
            // so no state carries over between rows.
            final View converter_view = inflater.inflate(R.layout.rootword_learn_cust, null);
            final PoppinsRegular ttls = (PoppinsRegular) converter_view.findViewById(R.id.ttls);
            final ImageView img = (ImageView) converter_view.findViewById(R.id.star_icn);

            final BookmarkModal mod = list.get(i);
            ttls.setText(mod.getChapterNM());
            // Every row gets the filled star, because the list holds only bookmarked chapters.
            img.setImageResource(R.drawable.yellow_star);

            converter_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent inte = new Intent(Listviewadopter.this.ctx, SYNONYMS_Detail.class);
                    inte.putExtra("item_id", mod.getChapterID());
                    inte.putExtra("moduleID", moduleID);
                    inte.putExtra("examid", examid);
                    // statusBK "1" is sent for every row, since each one comes from the bookmark
                    // list.
                    inte.putExtra("statusBK", "1");
                    startActivity(inte);
                }
            });

            return converter_view;
        }
    }
}
