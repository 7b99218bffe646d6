/*
 * Lists the user's bookmarked idioms for one exam and module. onCreate reads the "examid" and
 * "moduleID" extras and the stored user id, then runs Bookmarkapi against BK_1_DisplayAPI with
 * forID=IDIOMS; onRestart sends the same request, so coming back to this screen after it was
 * stopped reloads the list. Bookmarkapi parses a top-level JSON array of chapterNM and chapterID
 * objects in the background, then on the UI thread refills the shared list and either attaches a
 * new adapter or shows the no-bookmarks text. Tapping a row opens Ideom_Detail_Activity with
 * statusBK "1".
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

public class Idomos_Bookmark extends SoftlabsBaseActivity {
    /**
     * Refilled in place by each Bookmarkapi run; the adapter created in onPostExecute holds this
     * same object.
     */
    List<BookmarkModal> list = new ArrayList<>();
    Appfunctions app_func;
    ListView lv;
    String examid;
    String moduleID;
    Listviewadopter adpts;
    String userid;
    Pref pref;
    PoppinsLight no_book_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idomos__bookmark);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView back = findViewById(R.id.back);
        no_book_text = findViewById(R.id.no_book_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        app_func = new Appfunctions();
        lv = findViewById(R.id.list);
        // The extras keys match the ones Idioms puts when it opens this screen.
        examid = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("moduleID");
        PoppinsRegular text = (PoppinsRegular) findViewById(R.id.textview_ttl);
        pref = new Pref(Idomos_Bookmark.this);
        userid = pref.get_userid();
        if (app_func.isNetworkAvailable(Idomos_Bookmark.this)) {
            Webapis api = new Webapis();
            String baseurl = api.BASE_URL;
            // Example: userid "7", examid "3" and moduleID "12" give BASE_URL +
            // "BK_1_DisplayAPI.php?userID=7&examsID=3&moduleID=12&forID=IDIOMS".
            String newurl = baseurl + "BK_1_DisplayAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&forID=IDIOMS";
            new Bookmarkapi().execute(newurl);
        } else {
            internet_error();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity returns to the front, such as after the detail
        // screen closes; the user id is read from Pref again before the request is rebuilt.
        if (app_func.isNetworkAvailable(Idomos_Bookmark.this)) {
            pref = new Pref(Idomos_Bookmark.this);
            userid = pref.get_userid();
            Webapis api = new Webapis();
            String baseurl = api.BASE_URL;
            String newurl = baseurl + "BK_1_DisplayAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&forID=IDIOMS";
            new Bookmarkapi().execute(newurl);
        } else {
            internet_error();
        }

    }

    private class Bookmarkapi extends AsyncTask<String, String, String> {
        /**
         * chapterID ends up holding the id of the last parsed bookmark and is what doInBackground
         * returns.
         */
        String jsonData = "", chapterID, chapterNM;
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Idomos_Bookmark.this);
        List<BookmarkModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // The dialog can be dismissed with back but not by touching outside; dismissing it
            // does not stop the task.
            dialog.setCancelable(true);
            dialog.show();
            // The empty text stays hidden while loading.
            no_book_text.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(strings[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // The body must be a bare JSON array; an object or unparsable text throws
                // JSONException, leaving rows with whatever was parsed before the error.
                JSONArray jArray = new JSONArray(jsonData);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    chapterNM = object.getString("chapterNM");
                    chapterID = object.getString("chapterID");
                    BookmarkModal modal = new BookmarkModal(chapterNM, chapterID);
                    // Collected here; the list behind the attached adapter changes only in
                    // onPostExecute.
                    rows.add(modal);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // With nothing parsed chapterID is null and String.valueOf gives "null"; onPostExecute
            // does not use this value.
            return String.valueOf(chapterID);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The list is cleared first so a reload on restart does not duplicate rows.
            list.clear();
            list.addAll(rows);
            // No rows, whether there are no bookmarks or the request failed, hides the list and
            // shows no_book_text instead.
            if (list.size() > 0) {
                no_book_text.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                // A new adapter is created on every load rather than notifying the previous one.
                adpts = new Listviewadopter(Idomos_Bookmark.this, list);
                lv.setAdapter(adpts);
            } else {
                lv.setVisibility(View.GONE);
                no_book_text.setVisibility(View.VISIBLE);
            }
        }
    }

    private class Listviewadopter extends BaseAdapter {
        List<BookmarkModal> list = new ArrayList<>();
        LayoutInflater inflater;
        Context ctx;

        public Listviewadopter(Idomos_Bookmark bookmarks, List<BookmarkModal> list) {
            this.ctx = bookmarks;
            inflater = LayoutInflater.from(bookmarks);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the BookmarkModal at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view is not reused.
            View v = inflater.inflate(R.layout.rootword_learn_cust, null);
            PoppinsRegular ttls = (PoppinsRegular) v.findViewById(R.id.ttls);
            ImageView star_icn = (ImageView) v.findViewById(R.id.star_icn);
            final BookmarkModal modal = list.get(i);
            ttls.setText(modal.getChapterNM());
            // Every row here is a bookmark, so the star is always drawn yellow.
            star_icn.setImageResource(R.drawable.yellow_star);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx,Ideom_Detail_Activity.class);
                    // chapterID is sent under the same item_id key that Idioms fills from I_Mod's
                    // ID.
                    intent.putExtra("item_id",modal.getChapterID());
                    intent.putExtra("moduleID",moduleID);
                    intent.putExtra("examid",examid);
                    intent.putExtra("statusBK","1");
                    startActivity(intent);
                }
            });
            return v;
        }

    }

    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Idomos_Bookmark.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * One bookmark as returned by the server: chapterNM is the text shown and chapterID is sent on
     * as item_id.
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
}
