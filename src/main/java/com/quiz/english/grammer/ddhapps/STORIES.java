/*
 * Lists stories fetched from the server for the current user, filters them by title as the user
 * types in a SearchView, and opens a story's detail screen on tap. onCreate binds the adapter to
 * the shared list and starts LoadStories. That task downloads a JSON object and parses its
 * STORIES_DATA array off the UI thread. It then copies the rows into the shared list and notifies
 * the adapter. Each change to the search text runs the adapter's Filter, which matches titles
 * case-insensitively against the full loaded list and replaces the adapter's visible list with the
 * matches. The title label is hidden while searching and shown again when the search closes or
 * Back clears the query.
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
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STORIES extends SoftlabsBaseActivity implements SearchView.OnQueryTextListener {
    ListView lv;

    SearchView mSearchView;
    List<StoryModal> list = new ArrayList<>();
    Listviewadopter adpts;

    /**
     * Sent as the exam and module ids in the fetch URL, and passed on to the bookmarks screen and
     * to each story's detail screen.
     */
    String id = "",examid = "";

    LinearLayout bookmark_llts;
    Appfunctions app_func;
    PoppinsRegular ttl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        loadInterstitialAd();
        getSupportActionBar().setElevation(0);
        bookmark_llts = (LinearLayout) findViewById(R.id.bookmark_llts);
        mSearchView = (SearchView) findViewById(R.id.searchView);
         ttl = (PoppinsRegular) findViewById(R.id.ttl);


        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        lv = (ListView) findViewById(R.id.list);

        app_func = new Appfunctions();

        // Without a network the fetch and adapter setup are skipped, and a blocking alert that
        // offers only Exit is shown.
        if (app_func.isNetworkAvailable(STORIES.this)) {

            Pref pref = new Pref(this);
            String userid = pref.get_userid();

            String BASE_URL = new Webapis().BASE_URL;
            String urls = BASE_URL + "StoriesAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + id + "&statusID=1";
            new LoadStories().execute(urls);
            // The adapter wraps the same list that LoadStories fills, so notifyDataSetChanged
            // after loading is enough to show the rows.
            adpts = new Listviewadopter(STORIES.this ,list);
            lv.setAdapter(adpts);
            // The bookmarks entry is hidden here, so the click listener set below only takes
            // effect if the view is made visible elsewhere.
            bookmark_llts.setVisibility(View.GONE);
            bookmark_llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(STORIES.this ,StoriesBookmarksActivity.class);
                    intent.putExtra("moduleID" ,id);
                    intent.putExtra("examid" ,examid);
                    startActivity(intent);
                }
            });


        } else {
            internet_error();
        }




        /*........................Search View....................*/
        lv.setTextFilterEnabled(false);
        // Animates the layout change as the search field expands and collapses.
        mSearchView.setLayoutTransition(new LayoutTransition());
        mSearchView.setOnQueryTextListener(this);

        // search_src_text is the AppCompat id of the SearchView's inner text field, used here only
        // to set its text color.
        TextView txtView = (TextView) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        txtView.setTextColor(Color.BLACK);
        // Opening the search hides the screen title, and closing it shows the title again.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide_show_text(1);
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {


                hide_show_text(0);


                // Returning false lets SearchView carry out its default close handling after the
                // title is restored.
                return false;
            }
        });


    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Nothing is done on submit because filtering already runs on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Each call creates a new Filter, but every Filter reads and writes the adapter's orig
        // field, so the saved full list persists across calls.
        Filter filter = adpts.getFilter();


        hide_show_text(1);
        // An empty query still reaches filter below; every title contains the empty string, so all
        // loaded stories come back.
        if (TextUtils.isEmpty(newText)) {
            lv.clearTextFilter();
            hide_show_text(1);
        } else {

            lv.setFilterText(newText);
            hide_show_text(1);

        }
        // Filtering is asynchronous: performFiltering runs on a worker thread and publishResults
        // runs on the UI thread.
        filter.filter(newText);
        return true;
    }

    /**
     * A flag of 1 hides the title; any other value shows it.
     */
    public void hide_show_text(int flag){

        if (flag == 1){
            ttl.setVisibility(View.GONE);
        }else {
            ttl.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first clears a non-empty query, collapses the search and consumes the key; it
        // closes the screen only when the query is already empty.
        if(keyCode == KeyEvent.KEYCODE_BACK) {

            if(!mSearchView.getQuery().toString().isEmpty()) {
                mSearchView.clearFocus();
                mSearchView.setQuery("",false);
                mSearchView.setFocusable(false);
                mSearchView.onActionViewCollapsed();
                ttl.setVisibility(View.VISIBLE);
            }else {
                finish();
                showInterstitial();
            }


            return true;
        }


        return super.onKeyDown(keyCode, event);
    }



    /**
     * Holds one story as strings read from the JSON; getView shows the title, category, like count
     * and icon URL.
     */
    public class StoryModal {
        String ID,title,category,icon_fle,like_statusID,like_countID;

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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getIcon_fle() {
            return icon_fle;
        }

        public void setIcon_fle(String icon_fle) {
            this.icon_fle = icon_fle;
        }

        public String getLike_statusID() {
            return like_statusID;
        }

        public void setLike_statusID(String like_statusID) {
            this.like_statusID = like_statusID;
        }

        public String getLike_countID() {
            return like_countID;
        }

        public void setLike_countID(String like_countID) {
            this.like_countID = like_countID;
        }

        public StoryModal(String ID, String title, String category, String icon_fle, String like_statusID,String like_countID) {
            this.ID = ID;
            this.title = title;
            this.category = category;
            this.icon_fle = icon_fle;
            this.like_statusID = like_statusID;
            this.like_countID = like_countID;
        }
    }


    /**
     * list is what getView shows and starts as the activity's list; orig keeps that first list
     * once filtering begins, so each filter searches all loaded stories rather than the previous
     * result.
     */
    private class Listviewadopter extends BaseAdapter  implements Filterable {
        Context ctx;
        LayoutInflater inflater;
        List<StoryModal> list = new ArrayList<>();
        List<StoryModal> orig;

        public Listviewadopter(STORIES stories, List<StoryModal> list) {
            this.ctx = stories;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            view = inflater.inflate(R.layout.story_cust_llts, null);
            final StoryModal mod = list.get(pos);
            ImageView logo = view.findViewById(R.id.logo);
            PoppinsRegular ttl = view.findViewById(R.id.ttl);
            PoppinsRegular cat_cat = view.findViewById(R.id.cat_cat);
            PoppinsRegular lick_count = view.findViewById(R.id.lick_count);
            ImageView like_sts = view.findViewById(R.id.like_sts);

            ttl.setText(mod.getTitle());
            cat_cat.setText(mod.getCategory());
            lick_count.setText(mod.getLike_countID());
            like_sts.setImageResource(R.drawable.like_icns);
            // Picasso loads the icon asynchronously, shows the placeholder until it arrives and
            // the same drawable on failure, and applies CircleTransform to the image.
            Picasso.get().load(mod.getIcon_fle()) //URL/FILE
                    .placeholder(R.drawable.vocab_light_icns) //IMAGE PLACE HOLDER
                    .error(R.drawable.vocab_light_icns)  //IF ERROR
                    .transform(new CircleTransform() {
                    })
                    .into(logo);
            // The listener captures this row's model, so the detail screen gets the tapped story's
            // id together with this screen's module and exam ids.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, StoriesDetail_Activity.class);
                    intent.putExtra("moduleID", id);
                    intent.putExtra("examid", examid);
                    intent.putExtra("item_id", mod.getID());
                    startActivity(intent);

                }
            });
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // After the first filter the adapter holds a new list, so from then on the
                    // activity's list and the adapter's list are different objects.
                    list = (List<StoryModal>) results.values; // has the filtered values
                    notifyDataSetChanged();  // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                    ArrayList<StoryModal> FilteredArrList = new ArrayList<StoryModal>();

                    // orig is saved only on the first filter, while list still refers to the
                    // activity's list, so stories reloaded into that list are still searched.
                    if (orig == null) {
                        orig = list; // saves the original data
                    }

                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {
                            for (final StoryModal g : orig) {
                                // Example: the query "LION" and the title "A Lion Tale" both
                                // become lowercase, "a lion tale" contains "lion", and the story
                                // is kept.
                                if (g.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    FilteredArrList.add(g);
                            }
                        }
                        // set the Filtered result to return
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
        }
    }


    private class LoadStories extends AsyncTask<String, String, String> {
        String jsonData = "",title = "";
        /**
         * Shown with an empty message for the whole download and dismissed in onPostExecute.
         */
        ProgressDialog dialog = new ProgressDialog(STORIES.this, R.style.TransparentProgressDialog);
        List<StoryModal> rows = new ArrayList<>();

        Response responses = null;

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
                Request.Builder builder = new Request.Builder().url(strings[0]);
                Request request = builder.build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // The body must be a JSON object whose STORIES_DATA array holds objects with
                // string fields ID, title, category, icon_fle and like_is; other shapes raise
                // JSONException.
                JSONObject jsonObject1 = new JSONObject(jsonData);

                JSONArray  jsonarry = jsonObject1.getJSONArray("STORIES_DATA");


                for (int i = 0; i < jsonarry.length(); i++) {
                    JSONObject jsonObject = jsonarry.getJSONObject(i);

                    String ID = jsonObject.getString("ID");
                    title = jsonObject.getString("title");
                    String category = jsonObject.getString("category");
                    String icon_fle = jsonObject.getString("icon_fle");
                    String like_status = jsonObject.getString("like_is");
                    String like_count = jsonObject.getString("like_is");

                    StoryModal mod =new StoryModal(ID,title,category,icon_fle,like_status,like_count);
                    // Collected here and put in the adapter's list in onPostExecute, on the UI
                    // thread.
                    rows.add(mod);

                }
            } catch(JSONException e){
                // Errors are only logged; onPostExecute then loads whatever rows were parsed
                // before the failure.
                e.printStackTrace();
            } catch(IOException e){
                e.printStackTrace();
            }
            // Returns the last parsed title, or the field's initial value when no row was parsed.
            return title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // The contents are replaced in place so the adapter, which holds this same list object
            // until a filter runs, sees the new rows without being rebound.
            if (result != null){
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();

            }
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
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }



    /**
     * Unlike onCreate, returning to this screen does not fetch again, so the stories loaded at
     * creation stay on screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();


    }
}
