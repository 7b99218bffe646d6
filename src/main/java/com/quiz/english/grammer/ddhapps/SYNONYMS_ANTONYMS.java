/*
 * Shows a searchable list of entries fetched from the server for one exam and module, and opens a
 * detail screen for a tapped row. onCreate reads the "id" and "examid" extras and builds the
 * request URL. If the network is up, it starts LoadSynonyms and attaches Listviewadopter to the
 * activity's list field. LoadSynonyms parses the rows on a background thread and then refills that
 * same list object on the UI thread. Each change to the SearchView text runs the adapter's Filter,
 * which points the adapter at a subset of rows matched by title. The back key first clears an
 * active query and only closes the screen when the query is empty.
 */
package com.quiz.english.grammer.ddhapps;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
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

public class SYNONYMS_ANTONYMS extends SoftlabsBaseActivity  implements SearchView.OnQueryTextListener{
    ListView lv;
    Listviewadopter adpts;
    /**
     * The adapter receives this object by reference. LoadSynonyms clears and refills it in place,
     * so the adapter sees new rows without being rebuilt, until a filter result replaces the
     * adapter's own list reference.
     */
    List<SynonymModal> list = new ArrayList<>();
    /**
     * Both values come from the launching intent. id is sent as moduleID both to the list API and
     * to the bookmark screen.
     */
    String id = "";
    String examid = "";
    LinearLayout bookmark_llts;
    Appfunctions app_func;
    SearchView mSearchView;
    PoppinsRegular ttl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synonyms__antonyms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lv = findViewById(R.id.list);
        app_func = new Appfunctions();
        LinearLayout back_btn = findViewById(R.id.back_go);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bookmark_llts = findViewById(R.id.bookmark_llts);
        mSearchView = findViewById(R.id.searchView);
        ttl = findViewById(R.id.ttl);

        // The bookmark entry point starts hidden, so its click handler below runs only if the view
        // is made visible again.
        bookmark_llts.setVisibility(View.GONE);
        bookmark_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bookmark_syn = new Intent(SYNONYMS_ANTONYMS.this, Synonyms_Bookmark.class);
                bookmark_syn.putExtra("moduleID", id);
                bookmark_syn.putExtra("examid", examid);
                startActivity(bookmark_syn);
            }
        });
        // getExtras() must return a bundle here; the screen expects to be started with both the
        // "id" and "examid" extras.
        id = getIntent().getExtras().getString("id");
        examid = getIntent().getExtras().getString("examid");
        Pref session = new Pref(SYNONYMS_ANTONYMS.this);
        String userId = session.get_userid();
        Webapis webapis = new Webapis();
        // statusID is always 1 for this list. The user id comes from the stored session in Pref.
        String url = webapis.BASE_URL + "SynonymsAPI.php?userID=" + userId + "&examsID=" + examid + "&moduleID=" + id + "&statusID=1";

        // Starting the task before the adapter exists does not race: onPostExecute is posted to
        // the UI thread, which is busy until onCreate returns, so adpts is already set when the
        // task calls notifyDataSetChanged.
        if(app_func.isNetworkAvailable(SYNONYMS_ANTONYMS.this)){
            new LoadSynonyms().execute(url);
            adpts = new Listviewadopter(SYNONYMS_ANTONYMS.this, list);
            lv.setAdapter(adpts);
        }else{
            internet_error();
        }

        // The ListView's own type-to-filter popup stays off. Filtering is driven only by the
        // SearchView listener registered below.
        lv.setTextFilterEnabled(false);
        mSearchView.setLayoutTransition(new LayoutTransition());
        mSearchView.setOnQueryTextListener(this);
        // The SearchView's inner text field is looked up by its appcompat id so the query text can
        // be forced to black.
        TextView searchText = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setTextColor(Color.BLACK);
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_show_text(1);
            }
        });

        // Closing the search shows the title again. Returning false lets the SearchView still run
        // its default close behaviour.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hide_show_text(0);
                return false;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; results are already
        // applied on every keystroke by onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Filter filter = adpts.getFilter();
        hide_show_text(1);
        // The title is hidden in every branch, so any text change, including clearing the query,
        // keeps it hidden until the search is closed or the back key resets it.
        if (TextUtils.isEmpty(newText)) {
            lv.clearTextFilter();
            hide_show_text(1);
        } else {
            lv.setFilterText(newText);
            hide_show_text(1);
        }
        // The adapter filter does the actual narrowing. For example, with titles Abate, Cab and
        // Dog, typing "AB" keeps Abate and Cab. An empty query matches every title because any
        // string contains "", so clearing the query restores all rows.
        filter.filter(newText);
        return true;
    }

    /**
     * A value of 1 hides the title; any other value shows it.
     */
    public void hide_show_text(int val){
        if(val==1){
            ttl.setVisibility(View.GONE);
        }else{
            ttl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A non-empty query makes back reset and collapse the search and restore the title
            // instead of leaving. With an empty query the screen finishes. Both paths return true,
            // so the default back handling never runs.
            boolean searchview_val = mSearchView.getQuery().toString().isEmpty();
            if(!searchview_val){
                mSearchView.clearFocus();
                mSearchView.setQuery("", false);
                mSearchView.setFocusable(false);
                mSearchView.onActionViewCollapsed();
                ttl.setVisibility(View.VISIBLE);
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog cannot be cancelled, so its only button, which finishes the activity, is the only
     * way past it.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SYNONYMS_ANTONYMS.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Loads the entries in the background and hands them to the UI thread. Rows are gathered in
     * the task's own list and copied into the shared list only in onPostExecute, so the adapter's
     * data never changes off the UI thread.
     */
    private class LoadSynonyms extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * The progress dialog is built when the task object is constructed, which happens on the
         * UI thread in onCreate.
         */
        ProgressDialog dialog = new ProgressDialog(SYNONYMS_ANTONYMS.this, R.style.TransparentProgressDialog);
        String title = "";
        List<SynonymModal> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("idoms", params[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(params[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject main_obj = new JSONObject(jsonData);
                // The response must be a JSON object holding a "SYNONYMS_DATA" array. Each element
                // needs ID, title, SimilarWord and OppositeWords. A missing key throws
                // JSONException and ends the loop, and the rows parsed before it are kept.
                JSONArray array = main_obj.getJSONArray("SYNONYMS_DATA");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);

                    String ID = entry.getString("ID");
                    title =  entry.getString("title");
                    String SimilarWord  = entry.getString("SimilarWord");
                    String OppositeWords = entry.getString("OppositeWords");

                    // tag_line and definition are left empty and the bookmark status is always
                    // "0", so every row from this task shows the blue star in getView.
                    SynonymModal item = new SynonymModal(ID, title, "", "", SimilarWord, OppositeWords, "0");
                    // Collected here; the list the adapter holds changes only in onPostExecute.
                    rows.add(item);
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The return value is the last parsed title, or "" when no row was read; it is never
            // null.
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Because the result is never null, this branch runs even after a failed request. The
            // list is then replaced by whatever rows were collected, possibly none.
            if (s != null) {
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over SynonymModal rows with a title filter. Its list starts as the activity's list
     * and is swapped for filter results by publishResults. orig keeps the unfiltered source so
     * later queries always search the full set.
     */
    private class Listviewadopter extends BaseAdapter implements Filterable {
        Context ctx;
        LayoutInflater inflater;
        List<SynonymModal> list = new ArrayList<>();
        List<SynonymModal> orig;

        public Listviewadopter(SYNONYMS_ANTONYMS ctx, List<SynonymModal> list) {
            this.ctx = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Each call inflates a new row layout; the recycled view passed in is overwritten
            // rather than reused.
            view = inflater.inflate(R.layout.rootword_learn_cust, null);
            PoppinsRegular ttls = view.findViewById(R.id.ttls);
            ImageView star_icn = view.findViewById(R.id.star_icn);
            SynonymModal mod = list.get(i);
            ttls.setText(mod.getTitle());
            // A bookmark status of "1", compared case-insensitively, shows the yellow star; any
            // other value shows the blue one.
            if (mod.getBookmarks_statusID().equalsIgnoreCase("1")) {
                star_icn.setImageResource(R.drawable.yellow_star);
            } else {
                star_icn.setImageResource(R.drawable.star_blue_root_word);
            }
            // The listener captures this row's model, so the detail screen gets the tapped entry's
            // words and title as extras.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent syns = new Intent(ctx, SYNONYMS_Detail.class);
                    syns.putExtra("SimilarWord", mod.getSimilarWord());
                    syns.putExtra("OppositeWords", mod.getOppositeWords());
                    syns.putExtra("title", mod.getTitle());
                    startActivity(syns);
                }
            });
            return view;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    final FilterResults filterResults = new FilterResults();
                    final ArrayList<SynonymModal> results = new ArrayList<SynonymModal>();
                    // orig is captured on the first filter call. It refers to the activity's list
                    // object, so rows loaded later by LoadSynonyms are still searched.
                    if (orig == null) {
                        orig = list;
                    }
                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {
                            for (final SynonymModal g : orig) {
                                // The match is a case-insensitive substring test on the title
                                // only; the similar and opposite words are not searched.
                                if (g.getTitle().toLowerCase()
                                        .contains(constraint.toString().toLowerCase()))
                                    results.add(g);
                            }
                        }
                        filterResults.values = results;
                    }
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    // This replaces the adapter's list reference with the result list. The
                    // activity's list and orig are left untouched.
                    list = (List<SynonymModal>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids change whenever the filter changes
            // the visible rows.
            return position;
        }
    }

    /**
     * Plain holder for one entry. The constructor takes its arguments in the order ID, title,
     * tag_line, definition, similar words, opposite words, bookmark status, and every value is
     * kept as a String.
     */
    public class SynonymModal {
        public String ID;
        public String title;
        public String tag_line;
        public String Defination;
        public String SimilarWord;
        public String OppositeWords;
        public String bookmarks_statusID;
        public String getID() {
            return ID;
        }
        public void setID(String ID) {
            this.ID = ID;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getTag_line() {
            return tag_line;
        }
        public void setTag_line(String tag_line) {
            this.tag_line = tag_line;
        }
        public String getDefination() {
            return Defination;
        }
        public void setDefination(String defination) {
            Defination = defination;
        }
        public String getSimilarWord() {
            return SimilarWord;
        }
        public void setSimilarWord(String similarWord) {
            SimilarWord = similarWord;
        }
        public String getOppositeWords() {
            return OppositeWords;
        }
        public void setOppositeWords(String oppositeWords) {
            OppositeWords = oppositeWords;
        }
        public String getBookmarks_statusID() {
            return bookmarks_statusID;
        }
        public void setBookmarks_statusID(String bookmarks_statusID) {
            this.bookmarks_statusID = bookmarks_statusID;
        }
        public SynonymModal(String ID, String title, String tag_line, String defination, String similarWord, String oppositeWords, String bookmarks_statusID) {
            this.ID = ID;
            this.title = title;
            this.tag_line = tag_line;
            this.Defination = defination;
            this.SimilarWord = similarWord;
            this.OppositeWords = oppositeWords;
            this.bookmarks_statusID = bookmarks_statusID;
        }
    }
}
