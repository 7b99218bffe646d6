/*
 * Lists the user's bookmarked chapters for one exam and module. load() builds a query from the
 * stored user id and the Intent's examid and moduleID, then starts Bookmarkapi. The task parses a
 * JSON array into its own rows list in the background; on the main thread it replaces the shared
 * list and either builds a new Listviewadopter or shows the empty-state text. load() runs from
 * onCreate and again from onRestart, so returning from a detail screen fetches the bookmarks
 * again, and tapping a row opens GK_Learn_Detail.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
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

public class GK_Learn_Bookmark extends SoftlabsBaseActivity {
    String userid;
    String examid;
    String moduleID;
    /**
     * This stays the same List object across reloads; each onPostExecute clears and refills it
     * before passing it to a new adapter.
     */
    List<BookmarkModal> list=new ArrayList<>();
    ListView lv;
    Listviewadopter adpts;
    Pref pref;
    PoppinsLight no_book_text;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_gk__learn__bookmark);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView backButton=findViewById(R.id.back);
        no_book_text=findViewById(R.id.no_book_text);
        // The empty-state text is shown first, hidden by onPreExecute, and shown again only when
        // the fetch yields no chapter.
        no_book_text.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv=findViewById(R.id.list);
        // getExtras() is used directly, so the activity must be started with extras, as
        // GK_Learn_Activity's bookmark strip does.
        examid=getIntent().getExtras().getString("examid");
        moduleID=getIntent().getExtras().getString("moduleID");
        String ttls=getIntent().getExtras().getString("ttls");

        PoppinsRegular textview_ttl=findViewById(R.id.textview_ttl);


        load();

    }


    /**
     * Fetches again whenever the user comes back to this screen, so bookmarks changed in the
     * meantime appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    void load(){
        pref=new Pref(GK_Learn_Bookmark.this);
        userid=pref.get_userid();
        String baseurl=new Webapis().BASE_URL;
        new Bookmarkapi().execute(baseurl+"BK_1_DisplayAPI.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&forID=GKLEARN_LATEST");

    }

    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * Starts as null and stays null unless at least one array element parses. onPostExecute
         * uses this to choose between showing the list and showing the empty text.
         */
        String chapterNM=null;
        String chapterID=null;
        ProgressDialog dialog = new ProgressDialog(GK_Learn_Bookmark.this);
        List<BookmarkModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog, but that does not cancel the task, which still updates
            // the list when it finishes.
            dialog.setCancelable(true);
            dialog.show();
            no_book_text.setVisibility(View.GONE);




        }
        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(strings[0])
                    .build();

            try {
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // Expects a top-level JSON array of objects that each have chapterNM and chapterID
                // strings. A parse or network failure is logged and leaves rows holding what was
                // read so far.
                JSONArray jsa=new JSONArray(jsonData);

                for (int i = 0; i < jsa.length(); i++) {
                    JSONObject object = jsa.getJSONObject(i);
                    chapterNM = object.getString("chapterNM");
                    chapterID = object.getString("chapterID");
                    BookmarkModal item = new BookmarkModal(chapterNM,chapterID);
                    rows.add(item);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns the last chapter name read. For [{"chapterNM":"A","chapterID":"1"}] it
            // returns "A"; for [] or a failure before the first item it returns null.
            return chapterNM;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Cleared here, on the main thread, so each reload from onRestart replaces the list
            // rather than adding to it.
            list.clear();
            list.addAll(rows);
            // A non-null result means at least one row was added, so the list is shown. A new
            // adapter is built each time instead of notifying the old one.
            if (s!=null){
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                adpts=new Listviewadopter(GK_Learn_Bookmark.this,list);
                lv.setAdapter(adpts);
            }
            else{
                lv.setVisibility(View.GONE);

                no_book_text.setVisibility(View.VISIBLE);
            }

        }


    }

    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<BookmarkModal> list;

        public Listviewadopter(GK_Learn_Bookmark ctx, List<BookmarkModal> list) {
            this.ctx = ctx;
            inflater = LayoutInflater.from(ctx);
            this.list = list;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and the star is always set to the filled icon
            // because every row here is a bookmark.
            convertView = inflater.inflate(R.layout.rootword_learn_cust, null);
            PoppinsRegular ttl=convertView.findViewById(R.id.ttls);
            ImageView star_icn=convertView.findViewById(R.id.star_icn);
           final BookmarkModal mod = list.get(position);
            ttl.setText(mod.getChapterNM());
            star_icn.setImageResource(R.drawable.yellow_star);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(ctx,GK_Learn_Detail.class);
                    it.putExtra("type_is",mod.getChapterID());
                    it.putExtra("moduleID",moduleID);
                    it.putExtra("examid",examid);
                    it.putExtra("title",mod.getChapterNM());
                    it.putExtra("source","GKLEARN_LATEST");
                    // makeSceneTransitionAnimation applies this activity's window transitions, so
                    // the Explode set in onCreate plays when the detail screen opens.
                    startActivity(it,ActivityOptions.makeSceneTransitionAnimation(GK_Learn_Bookmark.this).toBundle());

                }
            });

            return convertView;

        }
    }
    /**
     * Holds one bookmark: the name shown in its row and the id passed on as "type_is".
     */
    public class BookmarkModal{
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
    }
}
