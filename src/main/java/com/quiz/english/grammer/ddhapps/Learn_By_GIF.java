/*
 * Shows a searchable list of lesson titles for one module and exam, loaded as JSON from
 * LearnbyGIF_API.php, and opens a detail screen for the tapped row. onCreate reads id and examid
 * from the intent extras, starts LoadLearnbygif and binds Listviewadopter to the shared list.
 * onRestart runs the same load again, so the rows are fetched afresh each time the activity comes
 * back to the front. Each change to the SearchView query runs the adapter's Filter, which matches
 * titles without regard to case and points the adapter at the filtered copy. The header title ttl
 * is hidden while searching and shown again on back or close. Without a network connection, a
 * non-cancelable alert offers only an exit.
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

public class Learn_By_GIF extends SoftlabsBaseActivity implements SearchView.OnQueryTextListener{
    ListView lv;
    /**
     * Shared by reference between the activity, the load task and the adapter. The task changes it
     * only on the main thread, in onPostExecute.
     */
    List<L_Mod> list=new ArrayList<>();
    Listviewadopter adpts;
    /**
     * Module and exam IDs from the launching intent. They go into every request URL and every
     * intent this screen starts.
     */
    String  id="",examid="";
    SearchView mSearchView;
    PoppinsRegular ttl;
    Appfunctions app_func;
    LinearLayout bookmark_llts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn__by__gif);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func=new Appfunctions();
        bookmark_llts=(LinearLayout)findViewById(R.id.bookmark_llts);
        mSearchView=(SearchView)findViewById(R.id.searchView);
        LinearLayout close=(LinearLayout)findViewById(R.id.close);
        ttl=(PoppinsRegular) findViewById(R.id.ttl);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        lv=(ListView) findViewById(R.id.list);
        // Both extras must be present; id is sent onward as moduleID.
        id=getIntent().getExtras().getString("id");
        examid=getIntent().getExtras().getString("examid");
        Pref pref=new Pref(Learn_By_GIF.this);
        String userid=pref.get_userid();
        Webapis ws=new Webapis();
        // With userid u, examid e and id m this builds BASE_URL +
        // "LearnbyGIF_API.php?userID=u&examsID=e&moduleID=m&statusID=1".
        String url=ws.BASE_URL+"LearnbyGIF_API.php?userID="+userid+"&examsID="+examid+"&moduleID="+id+"&statusID=1";
        if(app_func.isNetworkAvailable(Learn_By_GIF.this))
        {
           // The task starts before the adapter is created below. This is fine because
           // onPostExecute, which uses adpts, runs on the main thread and so only after onCreate
           // has returned.
           LoadLearnbygif task=new LoadLearnbygif();
            task.execute(url);
        }
        else
        {
            internet_error();
        }
        // The adapter holds the same list object, so rows the task adds to list appear once it is
        // notified.
        adpts=new Listviewadopter(Learn_By_GIF.this,list);
        lv.setAdapter(adpts);

        // The bookmark button gets its click listener only when a network is available at
        // creation. Otherwise a second alert is shown and the button does nothing.
        if(app_func.isNetworkAvailable(Learn_By_GIF.this))
        {
            bookmark_llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(Learn_By_GIF.this,LearnBYGIF_Bookmark.class);
                    intent.putExtra("moduleID",id);
                    intent.putExtra("examid",examid);
                    startActivity(intent);
                }
            });
        }
        else
        {
            internet_error();
        }

        /**************************	search view code 	***********************************************/
        //Configure Listview
        lv.setTextFilterEnabled(false);

//Animate LinearLayout changes
        mSearchView.setLayoutTransition(new LayoutTransition());

//Set a QueryTextListener to filter
        mSearchView.setOnQueryTextListener(this);

//To make the search Text color of edit text to be black.
        TextView textSearch = (TextView) mSearchView.findViewById(R.id.search_src_text);
        textSearch.setTextColor(Color.BLACK);


//Listen to search view expand and collapse
        mSearchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Opening the search box hides the header title to make room for it.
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


        // Whenever the search view gains focus, it immediately drops focus, clears its text
        // without submitting, becomes non-focusable and collapses.
        mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus)
                {
                    mSearchView.clearFocus();
                    //Clearing the displaying data.
                    mSearchView.setQuery("", false);
                    mSearchView.setFocusable(false);
                    mSearchView.onActionViewCollapsed();
                }
            }
        });

    }

    /**
     * Every query change hides the header and runs the adapter filter. For example, "past" keeps
     * rows whose titles contain "Past" in any case, and an empty query keeps every row, because
     * every title contains "". Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Filter filter = adpts.getFilter();
        hide_show_text(1);
        if (TextUtils.isEmpty(newText))
        {
            lv.clearTextFilter();
            hide_show_text(1);
        }
        else
        {
            lv.setFilterText(newText);
            hide_show_text(1);
        }
        filter.filter(newText);

        return true;
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; the list is already
     * filtered on each change.
     */
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }

    /**
     * Mode 1 hides ttl; any other value, such as 0 from the close listener, makes it visible.
     */
    public void hide_show_text(int mode)
    {
        if(mode==1)
        {
            ttl.setVisibility(View.GONE);
        }
        else
        {
            ttl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first clears an active search, and only closes the screen when the query is already
     * empty.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(!mSearchView.getQuery().toString().isEmpty())
            {
                mSearchView.clearFocus();
                //Clearing the displaying data.
                mSearchView.setQuery("", false);
                mSearchView.setFocusable(false);
                mSearchView.onActionViewCollapsed();
                ttl.setVisibility(View.VISIBLE);
            }
            else
            {
                finish();
            }

            // Returning true consumes the back key, so super.onKeyDown is not called for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the lesson rows. doInBackground collects them in rows, and onPostExecute replaces the
     * shared list's contents with them on the main thread.
     */
    private class LoadLearnbygif extends AsyncTask<String, String, String>{
        String jsonData="";
        Response responses=null;
        /**
         * Built when the task object is created, using the activity as its context.
         */
        ProgressDialog dialog=new ProgressDialog(Learn_By_GIF.this);
        /**
         * Overwritten for each parsed row, so after the loop it holds the last row's title.
         */
        String title="";
        List<L_Mod> rows=new ArrayList<>();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }
        @Override
        protected String doInBackground(String... url1) {
            Log.d("idoms",url1[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request req = new Request.Builder().url(url1[0]).build();
                responses = client.newCall(req).execute();
                // Reads the whole response body into one string before any parsing.
                jsonData = responses.body().string();

                JSONObject Jobject = new JSONObject(jsonData);
                // The response must be an object with a LEARNBYGIF_DATA array whose elements each
                // carry bookmarks_statusID, ID and title. A missing field throws JSONException and
                // ends the loop early.
                JSONArray Jarray = Jobject.getJSONArray("LEARNBYGIF_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    String bookmarks_statusID = "", ID = "";
                    bookmarks_statusID = object.getString("bookmarks_statusID");
                    ID = object.getString("ID");
                    title = object.getString("title");

                    L_Mod mod = new L_Mod(bookmarks_statusID,ID,title);
                    rows.add(mod);
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last row's title, or "" when no row was parsed, as the argument to
            // onPostExecute.
            return title;
        }

        @Override
        protected void onPostExecute(String title)
        {
            super.onPostExecute(title);
            dialog.dismiss();
            if(title!=null)
            {
                // The list is cleared here, on the main thread, so a reload in onRestart replaces
                // the rows rather than adding to them.
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
                // After a search the adapter shows a filtered copy; filtering again with the
                // current query rebuilds that copy from the reloaded rows.
                adpts.getFilter().filter(mSearchView.getQuery());
            }
        }
    }

    /**
     * Starts out reading the activity's list. After the first published filter result it reads the
     * filtered copy instead.
     */
    private class Listviewadopter extends BaseAdapter implements Filterable
    {
        List<L_Mod> list=new ArrayList<>();
        LayoutInflater inflater;
        Context ctx;

        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        public Listviewadopter(Learn_By_GIF learnByGif, List<L_Mod> list)
        {
            ctx=learnByGif;
            inflater=LayoutInflater.from(learnByGif);
            this.list=list;
        }
        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        @Override
        public View getView(final int position, View paramView, final ViewGroup paramViewGroup) {

            // Inflates a new row on every call and does not reuse paramView.
            paramView = inflater.inflate(R.layout.rootword_learn_cust, null);
            final PoppinsRegular titlevi=(PoppinsRegular) paramView.findViewById(R.id.ttls);
            final ImageView star_icn=(ImageView) paramView.findViewById(R.id.star_icn);
            final L_Mod mod=list.get(position);
            titlevi.setText(mod.getTitle());
            String book=mod.getbook();

            // A bookmark status of "1" (any case) shows the yellow star; any other value shows the
            // blue one.
            if(book.equalsIgnoreCase("1"))
            {
                star_icn.setImageResource(R.drawable.yellow_star);
            }
            else
            {
                star_icn.setImageResource(R.drawable.star_blue_root_word);
            }

            // Opens the detail screen with the module, the exam and this row's ID, with statusBK
            // set to "0".
            paramView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent=new Intent(ctx,LearnbyGIF_DETAIL.class);
                    intent.putExtra("moduleID",id);
                    intent.putExtra("examid",examid);
                    intent.putExtra("item_id",mod.getID());
                    intent.putExtra("statusBK","0");
                    startActivity(intent);
                }

            });
            return paramView;

        }

        /**
         * Builds a new Filter on every call, but all of them share the adapter's orig field.
         */
        public Filter getFilter()
        {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // After this swap, list points to a new filtered copy instead of the
                    // activity's list. A later reload filters again, so the copy is rebuilt from
                    // the reloaded rows.
                    list = (List<L_Mod>) results.values; // has the filtered values
                    notifyDataSetChanged();  // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                    ArrayList<L_Mod> FilteredArrList = new ArrayList<L_Mod>();

                    // orig is captured on the first filtering, before any result has been
                    // published, so it is the activity's list. Later filters search that full
                    // list, not the previous filtered copy, and rows reloaded into it are searched
                    // as well.
                    if (orig == null) {
                        orig = list; // saves the original data in orig
                    }

                    // With a null constraint, results.values stays unset.
                    if (constraint != null)
                    {
                        if ( orig!= null && orig.size() > 0)
                        {
                            for (final L_Mod g : orig)
                            {
                                // Matches a case-insensitive substring. For example, "TENSE"
                                // matches the title "Simple past tense".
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
            return filter;
        }
        /**
         * The unfiltered rows, set on the first performFiltering and then kept.
         */
        List<L_Mod> orig;

    }

    /**
     * The dialog cannot be cancelled; its only button finishes the activity.
     */
    private void internet_error()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(Learn_By_GIF.this);
        dialog.setCancelable(false);
        dialog.setTitle("Alert !");
        dialog.setMessage("Internet connection not available");
        dialog.setPositiveButton("Exit", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Learn_By_GIF.this.finish();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Reloads the rows each time the activity restarts. onPostExecute replaces the list contents
     * and reapplies the current search.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(app_func.isNetworkAvailable(Learn_By_GIF.this))
        {
            Pref pref=new Pref(Learn_By_GIF.this);
            String userid=pref.get_userid();
            Webapis ws=new Webapis();
            String url=ws.BASE_URL+"LearnbyGIF_API.php?userID="+userid+"&examsID="+examid+"&moduleID="+id+"&statusID=1";
            LoadLearnbygif task=new LoadLearnbygif();
            task.execute(url);
        }
        else
        {
            internet_error();
        }
    }

   /**
    * One row from the response. A bookmarks_statusID of "1" marks it as bookmarked, and ID is
    * passed to the detail screen as item_id.
    */
   public   class L_Mod
    {
        public String bookmarks_statusID;
     public String ID;
        public String title;

        public String getbook()
        {
            return bookmarks_statusID;
        }

        public void setbook(String bookmarks_statusID)
        {
            this.bookmarks_statusID = bookmarks_statusID;
        }

        public String getID()
        {
            return ID;
        }

        public void setID(String ID)
        {
            this.ID = ID;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }


        public L_Mod(String bookmarks_statusID, String ID, String title)
        {
            this.bookmarks_statusID = bookmarks_statusID;
            this.ID = ID;
            this.title = title;

        }
    }
}
