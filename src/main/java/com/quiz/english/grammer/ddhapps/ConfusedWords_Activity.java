/*
 * Lists word entries fetched from the server as a searchable list, and each row opens a details
 * screen. onCreate picks the ConfusedWord or WordHub endpoint from the title extra and starts
 * LoadWords. LoadWords fills the activity's list, which the Listviewadopter holds by reference,
 * and then refreshes it. Typing in the SearchView runs the adapter's Filter, which matches titles
 * without regard to case and swaps the adapter's list for the matches. The back key clears an
 * active search before it closes the screen.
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

import com.softlabsindia.custom.PoppinsRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfusedWords_Activity extends SoftlabsBaseActivity implements SearchView.OnQueryTextListener {
    LinearLayout bookmark_llts;
    ListView lv;
    /**
     * The adapter is built on this same list instance, so LoadWords changes it in place rather
     * than replacing it.
     */
    List<ConfusedWordModal> list = new ArrayList<ConfusedWordModal>();
    SearchView mSearchView;
    PoppinsRegular ttl;
    String tabs = "", title = "",url = "";
    Listviewadopter adpts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confused_words);

        lv = findViewById(R.id.list);

        // The intent must carry extras with "tabs" and "title"; title decides the endpoint and is
        // shown in the header.
        tabs = getIntent().getExtras().getString("tabs");
        title = getIntent().getExtras().getString("title");

        ttl = findViewById(R.id.ttl);
        ttl.setText(title);

        LinearLayout back_go = findViewById(R.id.back_go);

        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfusedWords_Activity.this.finish();
            }
        });

        bookmark_llts = findViewById(R.id.bookmark_llts);
        mSearchView = findViewById(R.id.searchView);
        ttl = findViewById(R.id.ttl);

        bookmark_llts.setVisibility(View.GONE);

        String base_url = new Webapis().BASE_URL;

        // The check is case-sensitive. A title such as "Confused Words" with tabs "2" gives
        // BASE_URL + "ConfusedWord.php?tabs=2", and any other title goes to WordHub.php.
        if (title.contains("Confused")){
            url = base_url + "ConfusedWord.php?tabs=" + tabs;
        }else {
            url = base_url + "WordHub.php?tabs=" + tabs;
        }

        // The adapter is created only when a connection is available; otherwise a blocking dialog
        // offers only to exit.
        if (app_func.isNetworkAvailable(ConfusedWords_Activity.this)) {
            new LoadWords().execute(url);
            // The task runs asynchronously, so the list starts empty and fills when onPostExecute
            // refreshes the adapter.
            adpts = new Listviewadopter(ConfusedWords_Activity.this, list);
            lv.setAdapter(adpts);

        } else
            internet_error();


        // The ListView's own text filter is off; searching goes through the adapter's Filter in
        // onQueryTextChange.
        lv.setTextFilterEnabled(false);
        mSearchView.setLayoutTransition(new LayoutTransition());

        mSearchView.setOnQueryTextListener(ConfusedWords_Activity.this);
        // search_src_text is the query field inside the AppCompat SearchView; its text is made
        // black.
        TextView textView = mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.BLACK);
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_show_text(1);
            }
        });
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
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // The adapter creates a new Filter on each call, but all of them share the adapter's orig
        // and list fields.
        Filter filter = adpts.getFilter();

        hide_show_text(1);

        // An empty query is still passed to the filter below. An empty string is contained in
        // every title, so all rows come back.
        if (TextUtils.isEmpty(newText)) {
            lv.clearTextFilter();
            hide_show_text(1);
        } else {
            lv.setFilterText(newText);
            hide_show_text(1);
        }

        filter.filter(newText);

        // Returning true marks the query change as handled.
        return true;
    }

    /**
     * 1 hides the header title while searching; any other value shows it.
     */
    public void hide_show_text(int count_is) {
        if (count_is == 1)
            ttl.setVisibility(View.GONE);
        else
            ttl.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with an empty query leaves the screen. Otherwise it clears and collapses the
            // search, shows the title again and stays.
            if (mSearchView.getQuery().toString().isEmpty())
                finish();
            else {
                mSearchView.clearFocus();
                mSearchView.setQuery("", false);
                mSearchView.setFocusable(false);
                mSearchView.onActionViewCollapsed();
                ttl.setVisibility(View.VISIBLE);
            }
            // The back key is consumed in both cases.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the word list into rows off the UI thread, then fills the shared list with them and
     * refreshes the adapter on the UI thread.
     */
    private class LoadWords extends AsyncTask<String, String, String> {

        /**
         * Per-task state: the raw response body, the rows built in the background and the title of
         * the last row parsed.
         */
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog;
        String title = "";
        List<ConfusedWordModal> rows = new ArrayList<>();

        public LoadWords() {
            dialog = new ProgressDialog(ConfusedWords_Activity.this, R.style.TransparentProgressDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                responses = client.newCall(builder.url(strings[0]).build()).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray Jarray = Jobject.getJSONArray("WORDS_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    title = object.getString("title");
                    String detail = object.getString("detail");
                    ConfusedWordModal mod = new ConfusedWordModal(title, detail);
                    // Rows are collected here; the adapter's backing list changes only in
                    // onPostExecute.
                    rows.add(mod);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns the last row's title, or an empty string when no rows were read or parsing
            // failed.
            return title;
        }

        @Override
        protected void onPostExecute(String strings) {
            super.onPostExecute(strings);
            dialog.dismiss();
            if (strings != null) {
                // The list is cleared first so a reload does not append duplicate entries.
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * A list adapter whose Filter narrows the rows by title, keeping the full row set in orig.
     */
    private class Listviewadopter extends BaseAdapter implements Filterable {
        Context ctx;
        LayoutInflater inflater;
        List<ConfusedWordModal> orig;
        /**
         * The constructor replaces this with the activity's list, and publishResults later
         * replaces it with filtered copies.
         */
        List<ConfusedWordModal> list = new ArrayList<ConfusedWordModal>();

        public Listviewadopter(ConfusedWords_Activity confusedWordsActivity, List<ConfusedWordModal> list) {
            ctx = confusedWordsActivity;
            inflater = LayoutInflater.from(confusedWordsActivity);
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new row view is inflated on every call; the recycled view passed in is not reused.
            v = inflater.inflate(R.layout.rootword_learn_cust, null);

            PoppinsRegular ttls = v.findViewById(R.id.ttls);
            ImageView star_icn = v.findViewById(R.id.star_icn);

            ConfusedWordModal mod = list.get(position);

            ttls.setText(mod.getTitle());

            // A tap opens WordHubDetails with the row's title and detail as the "title" and
            // "detail" extras.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Listviewadopter.this.ctx, WordHubDetails.class);
                    intent.putExtra("title",mod.getTitle());
                    intent.putExtra("detail",mod.getDetail());
                    startActivity(intent);

                }
            });

            return v;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    ArrayList<ConfusedWordModal> listset = new ArrayList<>();

                    // orig is captured on the first filtering and then kept, so each later query
                    // searches the full set rather than the last result.
                    if (orig == null)
                        orig = list;

                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {

                            for (ConfusedWordModal mod : orig) {
                                // The match ignores case and looks anywhere in the title. Query
                                // "EFF" becomes "eff", which matches "Affect vs Effect" but not
                                // "Accept vs Except".
                                if (mod.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    listset.add(mod);
                            }
                        }
                        // When the constraint is null, results.values stays null.
                        results.values = listset;
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence contraint, Filter.FilterResults results) {

                    // Replaces the adapter's list with the matches; orig still holds every row for
                    // the next query.
                    list = (List<ConfusedWordModal>) results.values;
                    notifyDataSetChanged();

                }
            };

        }
    }

    /**
     * One list row: the title shown and searched, and the detail passed to the details screen.
     */
    class ConfusedWordModal {
        String title;
        String detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public ConfusedWordModal(String title, String detail) {
            this.title = title;
            this.detail = detail;
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, and its only button closes the
     * activity.
     */
    private void internet_error() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ConfusedWords_Activity.this);
        alert.setCancelable(false);
        alert.setTitle("Alert !");
        alert.setMessage("Internet connection not available");
        alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfusedWords_Activity.this.finish();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
}
