/*
 * Lists the current user's bookmarked words for one exam and item and opens a detail popup for the
 * word tapped. onCreate attaches Custadpts to the grid over the shared list, then runs
 * LoadBookmarks if the network is up, otherwise shows a blocking alert. LoadBookmarks downloads
 * and parses the JSON on a worker thread into its own rows and copies them into list on the main
 * thread. The adapter then redraws, and the empty-state text is shown or hidden.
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
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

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

public class WordBookLearn_Word_Bookmark extends SoftlabsBaseActivity {
    /**
     * Backing list of Custadpts; it is changed only in onPostExecute, on the main thread, as the
     * adapter requires.
     */
    List<ListModal> list = new ArrayList<>();
    PoppinsRegular no_data;
    String pro_id,examsID;
    Custadpts adpts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_book_learn__word__bookmark);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        no_data = (PoppinsRegular) findViewById(R.id.nodata);

        GridView gv = (GridView) findViewById(R.id.grid);
        // The adapter is attached before any data arrives, so the grid starts empty and reads list
        // afresh on each redraw.
        adpts = new Custadpts(this);
        gv.setAdapter(adpts);
        pro_id = getIntent().getExtras().getString("pro_id");
        examsID = getIntent().getExtras().getString("examsID");
        if(app_func.isNetworkAvailable(this)){
            Pref pref =new Pref(this);
            String cid = pref.get_userid();
            Webapis api = new Webapis();
            // The user id saved in Pref fills userID, examsID fills fID_1 and pro_id fills fID_2.
            String url = api.BASE_URL+"BK_DisplayAPI.php?userID="+cid+"&fID_1="+examsID+"&fID_2="+pro_id;
             new LoadBookmarks().execute(url);
        }else{
        internet_error();
        }
    }
    /**
     * AsyncTask whose worker fetches and parses the bookmarks while a progress dialog covers the
     * screen; the string it returns is only passed to the super call.
     */
    private class LoadBookmarks extends AsyncTask<String, String, String> {
        Response response = null;
        String jsonData = "";
        ProgressDialog dialog;
        List<ListModal> rows = new ArrayList<>();
        /**
         * The dialog is created on the thread that builds the task, so onPreExecute can show it
         * straight away.
         */
        private LoadBookmarks() {
            dialog = new ProgressDialog(WordBookLearn_Word_Bookmark.this);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait..");
            dialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(strings[0]).build();
            try {
                response = client.newCall(request).execute();
                jsonData = response.body().string();
                JSONArray Jarray = new JSONArray(jsonData);
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);
                    String chapterID = Jasonobject.getString("chapterID");
                    String chapterNM = Jasonobject.getString("chapterNM");
                    String logoID = Jasonobject.getString("logoID");
                    String example = Jasonobject.getString("example");
                    String meaning = Jasonobject.getString("meaning");
                    ListModal modal = new ListModal(chapterID,"",chapterNM,logoID,"",example,meaning);
                    rows.add(modal);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonData;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The rows parsed in the background go into the adapter's list on the main thread.
            list.clear();
            list.addAll(rows);
            // An empty result, including a failed request, shows the no-data text instead of grid
            // items.
            if (list.size() > 0) {
                adpts.notifyDataSetChanged();
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }

        }

    }
    /**
     * Row model; the bookmark loader passes empty strings for code and book_sts, and the adapter
     * reads only title, logoID, example and meaning.
     */
    public class ListModal {
        public String ID;
        public String code;
        public String title;
        public String logoID;
        public String book_sts;
        public String example;
        public String meaning;
        public String getID() {
            return ID;
        }
        public void setID(String ID) {
            this.ID = ID;
        }
        public String getCode() {
            return code;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getLogoID() {
            return logoID;
        }
        public void setLogoID(String logoID) {
            this.logoID = logoID;
        }
        public String getBook_sts() {
            return book_sts;
        }
        public void setBook_sts(String book_sts) {
            this.book_sts = book_sts;
        }
        public String getExample() {
            return example;
        }
        public void setExample(String example) {
            this.example = example;
        }
        public String getMeaning() {
            return meaning;
        }
        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }
        public ListModal(String ID, String code, String title, String logoID, String book_sts,String example, String meaning) {
            this.ID = ID;
            this.code = code;
            this.title = title;
            this.logoID = logoID;
            this.book_sts = book_sts;
            this.example = example;
            this.meaning = meaning;

        }

    }
    /**
     * Non-cancellable alert whose only button closes the activity, shown when onCreate finds no
     * network.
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
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    private class Custadpts extends BaseAdapter {

        Context ctx;
        LayoutInflater inflater;
        String statusID="0";
        public Custadpts(WordBookLearn_Word_Bookmark adp) {
            this.ctx = adp;
            inflater = LayoutInflater.from(adp);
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
        public View getView(final int pos, View v, ViewGroup arg2) {
            v = inflater.inflate(R.layout.wordbook_learn_cust_llts, null);
            final ListModal mod = list.get(pos);
            PoppinsMedium tv = (PoppinsMedium) v
                    .findViewById(R.id.botom_text);
            ImageView img = (ImageView) v.findViewById(R.id.imageView7);
            final ImageView book_mark_icons = (ImageView) v.findViewById(R.id.imageView6);
            book_mark_icons.setVisibility(View.GONE);
            tv.setText(mod.getTitle());
            // The image is loaded from the row's logoID through app_func, with vocab_light_icns
            // given for both drawable arguments.
            app_func.picaso_simple(img, mod.getLogoID(), R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping passes the row's title, logoID, example and meaning as extras to
                    // Word_Learn_view_popup.
                    Intent i = new Intent(ctx, Word_Learn_view_popup.class);
                    i.putExtra("title", mod.getTitle());
                    i.putExtra("logoID", mod.getLogoID());
                    i.putExtra("example", mod.getExample());
                    i.putExtra("meaning", mod.getMeaning());
                    startActivity(i);
                }
            });
            return v;

        }
    }
}
