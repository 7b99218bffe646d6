/*
 * Shows a letter strip from A to Z above a searchable list of chapters loaded from a web API, and
 * opens a detail screen when a chapter is tapped. onCreate reads the module, title and exam ids
 * from the launching intent, fills the letter strip and starts a LoadChapters task for the
 * module's chapters. Tapping a letter, or coming back to the screen, starts another task for that
 * letter. Each task downloads JSON on a worker thread, then on the main thread refills the shared
 * list field and rebuilds the list adapter. The search box filters that adapter by title, and Back
 * first clears a non-empty search before leaving.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Implements the query listener so that each edit in the search box filters the chapter list
 * through onQueryTextChange.
 */
public class Learn_Root_Words extends AppCompatActivity implements SearchView.OnQueryTextListener{
    Appfunctions app_func;
    RecyclerView recyclerView;
    AlphabetsAdapter mAdapter;
    /**
     * Letter items for the strip, filled once by load_alpha and handed by reference to
     * AlphabetsAdapter.
     */
    private List<Alphabets> alpha_List = new ArrayList<>();
    /**
     * Chapter rows shown in the list; the same object is given to each new Listviewadopter, and
     * LoadChapters.onPostExecute clears and refills it on the main thread.
     */
    private List<GetlistModal> list = new ArrayList<>();
    ListView lv;
    Listviewadopter adpts;
    /**
     * Module id from the intent extra "id", sent as moduleID in every API URL and passed on to the
     * screens opened from here.
     */
    String ids;
    public String examid;
    PoppinsRegular ttl;
    SearchView mSearchView;
    ArrayList<Integer> alpha_counts = new ArrayList<Integer>();
    /**
     * Letter of the most recent tap in the strip, starting at "A"; onRestart sends it as stringID
     * so a return to this screen reloads that letter.
     */
    String word_is="A";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learn__root__words);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ttl=findViewById(R.id.ttls);
        toolbar.setVisibility(View.GONE);
        mSearchView =  findViewById(R.id.searchView);
        // The launching intent must carry extras, since getExtras() is dereferenced directly for
        // id, ttls and examid.
        ids = getIntent().getExtras().getString("id");
        String ttls = getIntent().getExtras().getString("ttls");
        examid = getIntent().getExtras().getString("examid");
        LinearLayout back_go = findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        app_func = new Appfunctions();
        load_alpha();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        lv =  findViewById(R.id.list);
        mAdapter = new AlphabetsAdapter(alpha_List);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Binds an adapter over the still empty list, so onQueryTextChange has an adapter to
        // filter before the first download finishes.
        load_list();
        LinearLayout bookmark_part = findViewById(R.id.bookmark_llts);
        bookmark_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RootWord for this module and exam, passing the same title text.
                Intent intent = new Intent(Learn_Root_Words.this,RootWord.class);
                intent.putExtra("moduleID",ids);
                intent.putExtra("examid",examid);
                intent.putExtra("ttls",ttls);
                startActivity(intent);

            }
        });

        PoppinsRegular title_view = findViewById(R.id.ttls);
        title_view.setText(ttls);
        // The first load uses chapterAPI.php with no letter; later loads from the strip or
        // onRestart use chapter_logAPI.php with a stringID. Without a network a dialog offers only
        // Exit.
        if (app_func.isNetworkAvailable(this)){
            Pref pref = new Pref(this);
            String user_id = pref.get_userid();
            Webapis webapis = new Webapis();
            String url = webapis.BASE_URL +"chapterAPI.php?statusID=1&moduleID="+ids+"&userID="+user_id+"&examsID="+examid;
            new LoadChapters().execute(url);
        }else{
            internet_error();
        }
        lv.setTextFilterEnabled(false);
        mSearchView.setLayoutTransition(new LayoutTransition());
        mSearchView.setOnQueryTextListener(this);
        // search_src_text is the SearchView's inner text field; its text color is set to black.
        TextView textView = (TextView) mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.BLACK);
        // Opening the search hides the title text; closing it shows the title again.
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
        ttl.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on each edit of the query. A new Filter is made on each call, but the unfiltered rows
     * it matches against stay in the adapter's orig field, so both narrowing and widening the
     * query start from the full list. An empty query still goes through filter, and because every
     * title contains the empty string it brings all rows back.
     */
    public boolean onQueryTextChange(String newText) {
        Filter filter = adpts.getFilter();
        hide_show_text(1);
        if (TextUtils.isEmpty(newText)) {
            lv.clearTextFilter();
            hide_show_text(1);
        } else {
            lv.setFilterText(newText);
            hide_show_text(1);
        }
        filter.filter(newText);

        return true;
    }
    /**
     * Mode 1 hides the title text; any other value shows it.
     */
    public void hide_show_text(int mode){
        if (mode == 1){
            ttl.setVisibility(View.GONE);
        }else{
            ttl.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returns false so the SearchView keeps its default submit handling; the list already
        // follows each keystroke.
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With text in the search box, Back clears and collapses the search and restores the title
        // instead of leaving; with an empty box it finishes the activity. Both cases return true
        // so the default Back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String checkstatus = mSearchView.getQuery().toString();
            if (!checkstatus.isEmpty()){
                mSearchView.clearFocus();
                mSearchView.setQuery("",false);
                mSearchView.setFocusable(false);
                mSearchView.onActionViewCollapsed();
                ttl.setVisibility(View.VISIBLE);
            }else{
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
    /**
     * Pairs each letter with its index, for example "C" with 2. AlphabetsAdapter compares that
     * number with the selected adapter position, so it has to stay equal to the letter's place in
     * alpha_List.
     */
    private void load_alpha(){
        String[] alpha_names={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        int[] positions={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25};
        int count_pos=0;
        for (int i  = 0;i<alpha_names.length;i++){
            String names = alpha_names[i];
            int poss = positions[count_pos];
            Alphabets alphas_s = new Alphabets(names,poss);
            alpha_List.add(alphas_s);
            count_pos++;
        }

    }
    /**
     * Builds a new adapter over the shared list on each call, which also drops the old adapter's
     * orig snapshot, so a search after a reload filters the newly loaded rows.
     */
    private void load_list(){
        adpts = new Listviewadopter(Learn_Root_Words.this,list);
        lv.setAdapter(adpts);
    }
    /**
     * Shows the letter strip and keeps the tapped position in sel_sts; position 0, the letter A,
     * is highlighted before any tap.
     */
    public class AlphabetsAdapter extends RecyclerView.Adapter<AlphabetsAdapter.MyViewHolder> {

        private List<Alphabets> alpha_List;
        int sel_sts = 0;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public PoppinsRegular title_txt;
            LinearLayout round_llts;


            public MyViewHolder(View view) {
                super(view);

                title_txt = (PoppinsRegular) view.findViewById(R.id.ttls);
                round_llts = (LinearLayout) view.findViewById(R.id.round_llts);

            }
        }

        public AlphabetsAdapter(List<Alphabets> alpha_ListADP) {
            this.alpha_List = alpha_ListADP;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alpha_bets_item_rows, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Alphabets alph_n = alpha_List.get(position);
            holder.title_txt.setText(alph_n.getAlphas());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the tapped letter's chapters, stores the letter in word_is for
                    // onRestart, then marks it selected. Since pos equals the position, the tapped
                    // row always takes the highlighted style, and notifyDataSetChanged rebinds
                    // every row so the previous selection goes back to the orange background.
                    // Tapping C at position 2 sets sel_sts to 2 and requests stringID=C.
                    Context contexts = v.getContext();
                    Alphabets letter = alpha_List.get(position);
                    Pref pref = new Pref(contexts);
                    String user_id = pref.get_userid();
                    word_is = letter.getAlphas();
                    if (app_func.isNetworkAvailable(Learn_Root_Words.this)){
                        Webapis webapis = new Webapis();
                        String url = webapis.BASE_URL +"chapter_logAPI.php?statusID=1&moduleID="+ids+"&stringID="+letter.getAlphas()+"&userID="+user_id+"&examsID="+examid;
                        new LoadChapters().execute(url);
                    }else{
                        internet_error();
                    }
                    sel_sts = position;
                    if(letter.getPos() == sel_sts){
                        holder.round_llts.setBackgroundResource(R.drawable.round_white);
                        holder.title_txt.setTextColor(Color.parseColor("#ff8128"));
                        holder.title_txt.setTextSize(20);
                    }else{
                        holder.round_llts.setBackgroundResource(R.drawable.orange_round_bgs);
                        holder.title_txt.setTextColor(Color.WHITE);
                        holder.title_txt.setTextSize(18);
                    }
                    mAdapter.notifyDataSetChanged();

                }
            });
            // Sets background and text color on every bind from sel_sts, so a recycled holder
            // shows the selection state of the letter it now holds.
            if(alph_n.getPos() == sel_sts) {
                holder.round_llts.setBackgroundResource(R.drawable.round_white);
                holder.title_txt.setTextColor(Color.parseColor("#ff8128"));
            }else{
                holder.round_llts.setBackgroundResource(R.drawable.orange_round_bgs);
                holder.title_txt.setTextColor(Color.WHITE);
            }

        }

        @Override
        public int getItemCount() {
            return alpha_List.size();
        }
    }
    /**
     * One strip entry: the letter shown and its index in the strip.
     */
    public class Alphabets{
        public String alphas;
        public int pos;

        public String getAlphas() {
            return alphas;
        }

        public void setAlphas(String alphas) {
            this.alphas = alphas;
        }

        public Alphabets(String alphas,int pos) {
            this.alphas = alphas;
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

    /**
     * Reloads when the activity comes back to the foreground, for example after the detail or
     * bookmark screen, using the letter last tapped, or A if none was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (app_func.isNetworkAvailable(this)){
            Pref pref = new Pref(this);
            String user_id = pref.get_userid();
            Webapis webapis = new Webapis();
            String url = webapis.BASE_URL +"chapter_logAPI.php?statusID=1&moduleID="+ids+"&stringID="+word_is+"&userID="+user_id+"&examsID="+examid;

            new LoadChapters().execute(url);
        }else{
            internet_error();
        }
    }
    /**
     * Downloads chapter rows for one URL. The progress dialog and search reset run on the main
     * thread before the request, parsing runs off it, and the shared list is refilled only
     * afterwards. An AsyncTask runs once, so each load creates a new task.
     */
    private class LoadChapters extends AsyncTask<String, String, String> {

        ProgressDialog dialog = new ProgressDialog(Learn_Root_Words.this);
        String jsonData = "";
        Response response = null;
        List<GetlistModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait..");
            dialog.show();
            // Clears and collapses the search, so the rows that arrive are not shown under a
            // leftover query.
            mSearchView.setQuery("",false);
            mSearchView.setIconified(true);
            mSearchView.clearFocus();
        }

        @Override
        protected String doInBackground(String... Url) {
            Log.d("url_is",Url[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(Url[0])
                        .build();

                response = client.newCall(request).execute();
                // The whole body is read as text and parsed as an object whose CHAPTERS_DATA array
                // holds one object per chapter.
                jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray Jarray = Jobject.getJSONArray("CHAPTERS_DATA");

                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    // Each key read here is required; a missing one throws JSONException, which
                    // ends the loop and keeps only the rows parsed before it.
                    String id = object.getString("ID");
                    String moduleID = object.getString("moduleID");
                    String moduleNM = object.getString("moduleNM");
                    String moduleCODE = object.getString("moduleCODE");
                    String code = object.getString("code");
                    String title = object.getString("title");
                    int bookmarks_statusID = object.getInt("bookmarks_statusID");
                    GetlistModal datals = new GetlistModal(id, moduleID, moduleNM, moduleCODE,code,title,bookmarks_statusID);
                    // Collected in rows; list, shared with the shown adapter and its filter,
                    // changes only in onPostExecute on the main thread.
                    rows.add(datals);

                }

            } catch (JSONException e) {
                // On a parse or network failure the trace is printed and rows holds only what was
                // parsed so far, possibly nothing; onPostExecute still replaces the list with it.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the raw body, or an empty string if the read failed; onPostExecute works
            // from rows, not from this result.
            return jsonData;
        }

        /**
         * Runs on the main thread: dismisses the dialog, swaps the contents of the shared list in
         * place and binds a fresh adapter via load_list.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            list.clear();
            list.addAll(rows);
            load_list();
        }
    }
    /**
     * One chapter row as parsed from the API; this screen reads only ID, title and
     * bookmarks_statusID from it.
     */
    public class GetlistModal{
        public String ID;
        public String moduleID;
        public String moduleNM;
        public String moduleCODE;
        public String code;
        public String title;
        /**
         * 0 shows a blue star in the list; any other value shows a yellow star.
         */
        int bookmarks_statusID=0;

        public int getBookmarks_statusID() {
            return bookmarks_statusID;
        }

        public void setBookmarks_statusID(int bookmarks_statusID) {
            this.bookmarks_statusID = bookmarks_statusID;
        }

        public GetlistModal(String ID, String moduleID, String moduleNM, String moduleCODE, String code,String title,int bookmarks_statusID) {
            this.ID = ID;
            this.moduleID = moduleID;
            this.moduleNM = moduleNM;
            this.moduleCODE = moduleCODE;
            this.code = code;
            this.title = title;
            this.bookmarks_statusID = bookmarks_statusID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getModuleID() {
            return moduleID;
        }

        public void setModuleID(String moduleID) {
            this.moduleID = moduleID;
        }

        public String getModuleNM() {
            return moduleNM;
        }

        public void setModuleNM(String moduleNM) {
            this.moduleNM = moduleNM;
        }

        public String getModuleCODE() {
            return moduleCODE;
        }

        public void setModuleCODE(String moduleCODE) {
            this.moduleCODE = moduleCODE;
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
    }
    /**
     * List adapter for chapter rows. list is what is displayed and starts as the activity's shared
     * list; orig keeps the unfiltered rows once filtering has begun.
     */
    private class Listviewadopter extends BaseAdapter implements Filterable {
        Context ctx;
        List<GetlistModal> list;
        List<GetlistModal> orig;

        LayoutInflater inflater;

        public Listviewadopter(Learn_Root_Words ctx, List<GetlistModal> list) {
            this.ctx = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        /**
         * Inflates a new row on every call without reusing convertView.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.rootword_learn_cust, null);
            PoppinsRegular getlist_title = (PoppinsRegular) convertView.findViewById(R.id.ttls);
            ImageView star_icn = (ImageView) convertView.findViewById(R.id.star_icn);
            // Reads from the adapter's current list, which after a search is the filtered one, so
            // positions refer to visible rows.
            final GetlistModal chapter = list.get(position);
            getlist_title.setText(chapter.getTitle());
            if(chapter.getBookmarks_statusID()==0){
                star_icn.setImageResource(R.drawable.star_blue_root_word);
            }else{
                star_icn.setImageResource(R.drawable.yellow_star);
            }
            // The tap listener is set only if the network is up when the row is built; a row built
            // offline does nothing on tap until it is built again.
            if(app_func.isNetworkAvailable(Learn_Root_Words.this)){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the row up again at tap time and passes its id and title along
                        // with the module and exam ids.
                        GetlistModal chapter = list.get(position);
                        Intent intent = new Intent(Learn_Root_Words.this,LearnWord_detail.class);
                        intent.putExtra("chapterID",chapter.getID());
                        intent.putExtra("title",chapter.getTitle());
                        intent.putExtra("moduleID",ids);
                        intent.putExtra("examid",examid);
                        intent.putExtra("statusBK","0");
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // Swaps the displayed list for the filtered result, leaving orig untouched as
                    // the source for the next query.
                    list = (List<GetlistModal>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<GetlistModal> FilteredArrList = new ArrayList<GetlistModal>();
                    // The first filtering run keeps the current list as orig; later runs reuse it,
                    // so typing "pre" after "pref" matches against all rows, not only the narrowed
                    // ones.
                    if (orig == null) {
                        orig = list;
                    }
                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {
                            for (final GetlistModal g : orig) {
                                // Case-insensitive substring match on the title; with the query
                                // "ex", a title "Exit" matches.
                                if (g.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    FilteredArrList.add(g);
                            }
                        }
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };

            return filter;
        }



        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts the current list, filtered or not.
            return list.size();
        }

        @Override
        public Object getItem(int location) {
            return list.get(location);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so an item's id changes when filtering moves it.
            return position;
        }
    }
    /**
     * Shows an alert that cannot be cancelled and whose only button finishes the activity, so
     * without a network the user can only leave.
     */
    private void internet_error(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Learn_Root_Words.this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("Alert !");
        alertDialogBuilder.setMessage("Internet connection not available");
        alertDialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
