/*
 * Lists the user's bookmarked chapters for one exam, module and source, and opens a chapter's
 * detail screen on tap. onCreate reads examid, moduleID and sources from the intent extras and
 * calls load, which builds the display URL from those and the stored user id and runs Bookmarkapi.
 * That task fetches and parses the JSON array off the main thread. Back on the main thread it
 * refills the shared list and either shows it through a new Listviewadopter or shows the
 * empty-bookmark text. onRestart calls load again, so the list is fetched anew when the user comes
 * back to this screen.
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

public class GK_Catagery_Bookmark extends SoftlabsBaseActivity {
      String examid;
      String moduleID;
      List<BookmarkModal> list=new ArrayList<>();
      ListView lv;
      Listviewadopter adpts;
      Pref pref;
      String userid;
      PoppinsLight no_book_text;
      String sources;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk__catagery__bookmark);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView back=(ImageView)findViewById(R.id.back);
        no_book_text=(PoppinsLight)findViewById(R.id.no_book_text);
        // The intent must carry extras: sources, examid and moduleID are read here, later appended
        // to the URL and forwarded to the detail screen.
        sources=getIntent().getExtras().getString("sources");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv=(ListView)findViewById(R.id.list);
        examid=getIntent().getExtras().getString("examid");
        moduleID=getIntent().getExtras().getString("moduleID");
        String display_name=getIntent().getExtras().getString("ttls");
        PoppinsRegular textview_ttl=(PoppinsRegular)findViewById(R.id.textview_ttl);
        load();


    }
    void load(){
        pref=new Pref(this);
        userid=pref.get_userid();
        Webapis url=new Webapis();
        // Values are concatenated without encoding. With userid 7, examid 3, moduleID 2 and
        // sources GKLEARN_CATEGORY, the request is BASE_URL +
        // BK_1_DisplayAPI.php?userID=7&examsID=3&moduleID=2&forID=GKLEARN_CATEGORY.
        String strings=url.BASE_URL+"BK_1_DisplayAPI.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID+"&forID="+sources;
        Bookmarkapi bookmarkapi=new Bookmarkapi();
        bookmarkapi.execute(strings);
    }
    /**
     * Each restart runs a fresh Bookmarkapi, whose onPostExecute replaces the list contents and
     * sets a new adapter.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    public class BookmarkModal{
        String  chapterNM;
        String  chapterID;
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
     * chapterNM doubles as a found-anything flag: it stays null unless at least one array element
     * was read, and onPostExecute uses it to choose between the list and the empty text.
     */
    private class Bookmarkapi extends AsyncTask<String,String,String>{
        String jsonData = "";
        okhttp3.Response responses = null;
        ProgressDialog dialog = new ProgressDialog(GK_Catagery_Bookmark.this);
        String chapterNM=null;
        String chapterID=null;
        List<BookmarkModal> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            // The empty-bookmark text is hidden while loading, so an earlier empty state does not
            // show under the dialog.
            no_book_text.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String urls=strings[0];
            Log.d("strings",urls);
            OkHttpClient Client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request requestto = builder
                    .url(urls)
                    .build();


            try {
                responses = Client.newCall(requestto).execute();
                jsonData = responses.body().string();
                // The response must be a top-level JSON array of objects with chapterNM and
                // chapterID; a body that is not an array throws JSONException and leaves rows
                // empty.
                JSONArray jsonArray=new JSONArray(jsonData);

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    chapterNM=jsonObject.getString("chapterNM");
                    chapterID=jsonObject.getString("chapterID");


                    BookmarkModal bookmarkModal=new BookmarkModal(chapterNM,chapterID);
                    // Collected apart; the shared list, which the old adapter may still show, is
                    // replaced on the main thread in onPostExecute.
                    rows.add(bookmarkModal);

                }



            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last chapter name parsed, or null when nothing was read; onPostExecute
            // reads the field directly rather than this value.
            return chapterNM;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Cleared here, on the main thread, so each reload starts from an empty list.
            list.clear();
            list.addAll(rows);
            // If parsing failed after some rows, those rows are still shown, since chapterNM is
            // already set. With an empty array or a failed request, the list is hidden and
            // no_book_text is shown.
            if(chapterNM!=null){
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // A new adapter is set on each load; it holds a reference to the activity's list,
                // not a copy of it.
                adpts=new Listviewadopter( GK_Catagery_Bookmark.this,list);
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
        List<BookmarkModal> list=new ArrayList<>();
        public Listviewadopter(GK_Catagery_Bookmark gk_catagery_bookmark, List<BookmarkModal> list) {
            this.ctx=gk_catagery_bookmark;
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
            View view1=inflater.inflate(R.layout.rootword_learn_cust,null);
            PoppinsRegular ttls=(PoppinsRegular) view1.findViewById(R.id.ttls);
            ImageView star_icn=(ImageView)view1.findViewById(R.id.star_icn);
           final BookmarkModal mod=list.get(i);
            ttls.setText(mod.getChapterNM());
            // Every row uses the filled star, since each row here is a bookmarked chapter.
            star_icn.setImageResource(R.drawable.yellow_star);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chapter id travels as type_is and the screen's sources value as source,
                    // alongside moduleID, examid and the chapter name as title.
                    Intent intent=new Intent(ctx, GK_Learn_Detail.class);
                    intent.putExtra("type_is",mod.getChapterID());
                    intent.putExtra("moduleID",moduleID);
                    intent.putExtra("examid",examid);
                    intent.putExtra("title",mod.getChapterNM());
                    intent.putExtra("source",sources);
                    startActivity(intent);
                }
            });

            return view1;
        }
    }
}
