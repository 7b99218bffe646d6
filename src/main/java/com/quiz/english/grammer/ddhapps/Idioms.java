/*
 * Shows a searchable list of idioms for one module, fetched from a web API. onCreate builds the
 * request URL from the stored user id and the "id" and "examid" extras, starts LoadIdeom, and
 * attaches the adapter to the shared list, which LoadIdeom refills on the UI thread after parsing
 * IDIOMS_DATA in the background. Typing in the SearchView runs the adapter's filter, which matches
 * titles case-insensitively and swaps the rows shown; the title text is hidden while searching.
 * Tapping a row opens Ideom_Detail_Activity with statusBK "0", and the back key clears a non-empty
 * search before it closes the screen.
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

public class Idioms extends SoftlabsBaseActivity implements SearchView.OnQueryTextListener {

    Listviewadopter adpts;
    Appfunctions app_func;
    /**
     * Shared with the adapter; LoadIdeom's onPostExecute refills this same object, so the adapter
     * sees the new rows once notifyDataSetChanged is called.
     */
    List<I_Mod> list = new ArrayList<>();
    ListView lv;
    String id = "";
    String examid = "";
    SearchView mSearchView;
    PoppinsRegular ttl;
    LinearLayout bookmark_llts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bookmark_llts = (LinearLayout) findViewById(R.id.bookmark_llts);
        mSearchView = (SearchView) findViewById(R.id.searchView);
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        // The bookmark bar starts hidden; its click listener, set below only when the network is
        // available, opens Idomos_Bookmark.
        bookmark_llts.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ttl = (PoppinsRegular) findViewById(R.id.ttl);
        lv = (ListView) findViewById(R.id.list);
        app_func = new Appfunctions();
        // getExtras() must be non-null here; "id" becomes the moduleID query parameter and the
        // moduleID extra handed to later screens.
        id = getIntent().getExtras().getString("id");
        examid = getIntent().getExtras().getString("examid");
        String userid = new Pref(Idioms.this).get_userid();
        Webapis api = new Webapis();
        String base_url = api.BASE_URL;
        // Example: userid "7", examid "3" and id "12" give BASE_URL +
        // "IdiomsAPI.php?userID=7&examsID=3&moduleID=12&statusID=1".
        String url = base_url + "IdiomsAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + id + "&statusID=1";
        if (app_func.isNetworkAvailable(Idioms.this)) {
            // The adapter is attached after the task starts, but onPostExecute runs on the main
            // thread only after onCreate returns, so adpts is already set when the rows arrive.
            new LoadIdeom().execute(url);
            adpts = new Listviewadopter(Idioms.this, list);
            lv.setAdapter(adpts);
            bookmark_llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Idioms.this, Idomos_Bookmark.class);
                    intent.putExtra("moduleID", id);
                    intent.putExtra("examid", examid);
                    startActivity(intent);
                }
            });
        } else {
            // Without a network no request is made and no adapter is attached; the dialog only
            // offers to exit.
            internet_error();
        }
        // Filtering is driven from onQueryTextChange through the adapter's Filter, not by the
        // ListView's own type-to-filter.
        lv.setTextFilterEnabled(false);
        mSearchView.setLayoutTransition(new LayoutTransition());
        mSearchView.setOnQueryTextListener(this);
        // search_src_text is the SearchView's inner text field; it is recoloured so typed text
        // shows in black.
        TextView searchTextView = (TextView) mSearchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(Color.BLACK);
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
        // getFilter builds a new Filter on each call; every instance reads the adapter's orig
        // field, so each keystroke still searches the complete list.
        Filter filter = adpts.getFilter();
        hide_show_text(1);
        if (TextUtils.isEmpty(newText)) {
            lv.clearTextFilter();
            hide_show_text(1);
        } else {
            lv.setFilterText(newText);
            hide_show_text(1);
        }
        // An empty string matches every title, because contains("") is true, so clearing the query
        // brings back all rows.
        filter.filter(newText);
        return true;
    }

    /**
     * 1 hides the screen title while searching; any other value shows it again.
     */
    public void hide_show_text(int i) {
        if (i == 1) {
            ttl.setVisibility(View.GONE);
        } else {
            ttl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key: clear an active search first, otherwise close
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mSearchView.getQuery().toString().isEmpty()) {
                mSearchView.clearFocus();
                mSearchView.setQuery("", false);
                mSearchView.setFocusable(false);
                mSearchView.onActionViewCollapsed();
                ttl.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LoadIdeom extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        String title = "";
        /**
         * Built when the task object is created in onCreate, on the main thread, with the
         * transparent style and an empty message.
         */
        ProgressDialog dialog = new ProgressDialog(Idioms.this, R.style.TransparentProgressDialog);
        List<I_Mod> rows = new ArrayList<>();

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
                Request request = new Request.Builder()
                        .url(strings[0])
                        .build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();

                JSONObject obj = new JSONObject(jsonData);
                // Expects a top-level object whose IDIOMS_DATA array holds objects with srID, ID
                // and title; a missing key throws JSONException and ends the loop, keeping the
                // rows parsed so far.
                JSONArray Array = obj.getJSONArray("IDIOMS_DATA");
                for (int i = 0; i < Array.length(); i++) {
                    JSONObject object = Array.getJSONObject(i);

                    String srID = object.getString("srID");
                    String ID = object.getString("ID");
                    title = object.getString("title");
                    I_Mod mods = new I_Mod(srID, ID, title);
                    // Collected here; the adapter's list changes only in onPostExecute.
                    rows.add(mods);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last parsed title, or "" when none was parsed; because title starts as
            // "" and getString does not return null, onPostExecute's null check passes and the
            // list is replaced even when rows is empty.
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if(s != null) {
                // The list is cleared before the new rows go in so rows are not duplicated.
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Adapter over the activity's list; orig keeps the full list once the first filter runs, while
     * the list field may be swapped for a filtered copy.
     */
    private class Listviewadopter extends BaseAdapter implements Filterable {
        List<I_Mod> list = new ArrayList<I_Mod>();
        LayoutInflater inflater;
        Context ctx;
        List<I_Mod> orig;

        public Listviewadopter(Idioms idioms, List<I_Mod> list) {
            this.ctx = idioms;
            inflater = LayoutInflater.from(idioms);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing the recycled view, and binds
            // the click handler to this row's I_Mod.
            View v = inflater.inflate(R.layout.idm_llts, null);
            PoppinsRegular ttle = (PoppinsRegular) v.findViewById(R.id.ttle);
            PoppinsRegular sno = (PoppinsRegular) v.findViewById(R.id.sno);
            LinearLayout botom_line = (LinearLayout) v.findViewById(R.id.botom_line);
            final I_Mod mod = list.get(i);
            // The divider under the last row is hidden; INVISIBLE keeps its space so rows stay the
            // same height.
            if (i == (list.size() - 1)) {
                botom_line.setVisibility(View.INVISIBLE);
            } else {
                botom_line.setVisibility(View.VISIBLE);
            }
            ttle.setText(mod.getTitle());
            // The serial number shown is srID exactly as the server sent it, not the list
            // position, so it stays the same while filtering.
            sno.setText(mod.getSrID());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, Ideom_Detail_Activity.class);
                    intent.putExtra("moduleID", id);
                    intent.putExtra("examid", examid);
                    intent.putExtra("item_id", mod.getID());
                    // statusBK "0" marks an opening from the full list; the bookmark screen sends
                    // "1" for the same detail screen.
                    intent.putExtra("statusBK","0");
                    startActivity(intent);
                }
            });
            return v;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            // performFiltering runs on a worker thread and publishResults on the main thread,
            // where the adapter's list may be replaced safely.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    final List<I_Mod> list = new ArrayList<I_Mod>();
                    // orig is captured from the unfiltered list on the first filter, so later
                    // queries search every idiom rather than the last narrowed result.
                    if (orig == null) {
                        orig = Listviewadopter.this.list;
                    }
                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {
                            for (final I_Mod g : orig) {
                                // Case-insensitive substring match: the query "ICE" becomes "ice"
                                // and matches the title "Break the ice".
                                if (g.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    list.add(g);
                            }
                        }
                        // For a null constraint results.values stays null.
                        results.values = list;
                    }
                    return results;

                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces only the adapter's list field with the filtered copy; the
                    // activity's list and orig are left untouched.
                    list = (List<I_Mod>) results.values;
                    notifyDataSetChanged();

                }
            };
        }
    }

    /**
     * Non-cancelable dialog whose single button finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Idioms.this);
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
     * One idiom row: srID is the displayed number, ID is passed on as item_id, and title is both
     * shown and searched.
     */
    public class I_Mod {
        public String srID;
        public String ID;
        public String title;

        public String getSrID() {
            return srID;
        }

        public void setSrID(String srID) {
            this.srID = srID;
        }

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

        public I_Mod(String srID, String ID, String title) {
            this.srID = srID;
            this.ID = ID;
            this.title = title;
        }
    }
}
