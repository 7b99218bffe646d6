/*
 * Shows the current user's bookmarked chapters for one exam and module as a list, and opens a
 * chapter's detail screen when a row is tapped. onCreate reads the exam, module and title from the
 * launching intent and the user id from Pref. If the network is up it starts Bookmarkapi with a
 * query URL; otherwise a blocking alert offers only Exit. Bookmarkapi downloads and parses a JSON
 * array off the UI thread. Back on the UI thread it copies the rows into the shared list and binds
 * a fresh Listviewadopter, or shows the empty-state text. onRestart repeats the fetch, so the list
 * is reloaded whenever the user returns to this screen.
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

public class RootWord extends SoftlabsBaseActivity {
    ListView lv;

    /**
     * Shared with the adapter: onPostExecute replaces its contents in place and then hands this
     * same list object to a new Listviewadopter.
     */
    List<BookmarkModal> list = new ArrayList<>();
    Listviewadopter adpts;
    /**
     * examid and moduleID are set once in onCreate and reused by the fetch in onRestart and by
     * every row's click, so onCreate must run before either of those.
     */
    String userid,examid,moduleID;
    Pref pref;
    PoppinsLight no_book_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_word);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        no_book_text = (PoppinsLight) findViewById(R.id.no_book_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        lv = (ListView) findViewById(R.id.list);

        // getExtras is used without a null check, so this activity must be launched with extras; a
        // missing key gives a null string that is still concatenated into the URL.
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        examid  = extra.getString("examid");
        moduleID  = extra.getString("moduleID");
        String ttls = extra.getString("ttls");

        PoppinsRegular textview_ttl = (PoppinsRegular) findViewById(R.id.textview_ttl);
        textview_ttl.setText(ttls);


        pref = new Pref(RootWord.this);
        userid = pref.get_userid();

        // The request has the form BASE_URL + Display-BK-API.php?userID=..&examsID=..&moduleID=..,
        // with each value appended as it is.
        String BASE_URL = new Webapis().BASE_URL;
        if (new Appfunctions().isNetworkAvailable(RootWord.this)) {
            new Bookmarkapi().execute(BASE_URL + "Display-BK-API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID);
        } else {
            internet_error();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The user id is read from Pref again before the repeat fetch, so a value stored while the
        // activity was stopped is the one sent.
        pref = new Pref(RootWord.this);
        userid = pref.get_userid();

        String BASE_URL = new Webapis().BASE_URL;
        if (new Appfunctions().isNetworkAvailable(RootWord.this)) {
            new Bookmarkapi().execute(BASE_URL + "Display-BK-API.php?userID="+userid+"&examsID="+examid+"&moduleID="+moduleID);
        } else {
            internet_error();
        }
    }


    /**
     * Fetches the bookmark array into rows on the worker thread; the shared list is filled and
     * bound to the ListView in onPostExecute.
     */
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        String chapterNM,chapterID;
        Response responses = null;
        /**
         * Built together with the task object, which both onCreate and onRestart create on the UI
         * thread.
         */
        ProgressDialog dialog = new ProgressDialog(RootWord.this);
        List<BookmarkModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog during loading; onPostExecute still runs and calls
            // dismiss on it.
            dialog.setCancelable(true);
            dialog.show();

            // Hides the empty-state text while loading, so a previous empty result is not shown
            // over a new fetch.
            no_book_text.setVisibility(View.GONE);


        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder().url(strings[0]);
                Request request = builder.build();
                responses = client.newCall(request).execute();
                // The body must be a JSON array of objects with string fields chapterNM and
                // chapterID; any other shape raises JSONException.
                jsonData = responses.body().string();

                JSONArray jsonArray = new JSONArray(jsonData);


                // Rows are added one at a time, so if an object fails to parse partway through,
                // rows keeps the ones read before the failure.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    chapterNM = jsonObject.getString("chapterNM");
                    chapterID = jsonObject.getString("chapterID");

                    BookmarkModal mod = new BookmarkModal(chapterNM, chapterID);
                    rows.add(mod);

                }
            } catch(JSONException e){
                // Errors are only logged; onPostExecute still runs and shows whatever rows were
                // collected, which is none when the request itself failed.
                e.printStackTrace();
            } catch(IOException e){
                e.printStackTrace();
            }
            // Returns the last chapterID parsed; onPostExecute does not read this value.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The list is cleared here so a repeat call from onRestart does not append
            // duplicates.
            list.clear();
            list.addAll(rows);

            // For example, two parsed objects give a size of 2 and a newly bound adapter, while
            // zero hides the list and shows the empty-state text.
            if (list.size() > 0) {
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                adpts = new Listviewadopter(RootWord.this, list);
                lv.setAdapter(adpts);
            } else {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads rows directly from the list it is given, which is the activity's list, and inflates a
     * new row view on every getView call.
     */
    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<BookmarkModal> list = new ArrayList<>();

        public Listviewadopter(RootWord rootWord, List<BookmarkModal> list) {
            this.ctx = rootWord;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.rootword_learn_cust, null);
            PoppinsRegular ttls = view.findViewById(R.id.ttls);
            ImageView star_icn = view.findViewById(R.id.star_icn);


            // Declared final so the click listener below captures this row's model and each row
            // opens its own chapter.
            final BookmarkModal mod = list.get(pos);

            ttls.setText(mod.getChapterNM());
            star_icn.setImageResource(R.drawable.yellow_star);


            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    // The detail screen receives the tapped chapter's id and name plus this
                    // screen's module and exam ids.
                    Intent intent = new Intent(ctx, LearnWord_detail.class);
                    intent.putExtra("chapterID", mod.getChapterID());
                    intent.putExtra("title", mod.getChapterNM());
                    intent.putExtra("moduleID", moduleID);
                    intent.putExtra("examid", examid);// for bookmarks
                    intent.putExtra("statusBK", "1");//flag for bookmark detail activity
                    startActivity(intent);
                }
            });


            return view;
        }
    }



    /**
     * Holds a chapter's name and id as strings, exactly as read from the server's JSON.
     */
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
     * Shown when no network is found; it cannot be dismissed by Back or by touching outside, and
     * its only button finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Alert !");
        dialogBuilder.setMessage("Internet connection not available");

        dialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                finish();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }
}
