/*
 * Shows a list of news articles fetched from the server, with a horizontal strip of four fixed
 * category labels that is built but kept hidden. onCreate sets up the views, starts LoadNews on
 * the News_articels.php address and attaches Listviewadopter to the shared list field. LoadNews
 * downloads and parses the JSON on a worker thread into its own rows. Back on the UI thread it
 * replaces the contents of list and tells the adapter to redraw. Tapping a row opens
 * NewsDetailsActivity with the article's ID, which NewsModals keeps in its type field.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsSemiBold;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeed extends SoftlabsBaseActivity {
    ListView lv;
    /**
     * Listviewadopter holds this same list object. Only LoadNews.onPostExecute changes it, and it
     * does so on the UI thread, so the adapter sees the new rows after notifyDataSetChanged.
     */
    List<NewsModals> list = new ArrayList<>();
    Listviewadopter adpts;
    /**
     * Filled once by load_modal_data before the category adapter is built on it.
     */
    private List<DataModal> sectionModelArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    private RecyclerView itemRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transitions are set on the window before setContentView. The exit transition also
        // plays when a row starts NewsDetailsActivity with a scene transition.
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_news_feed);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs before the category adapter is created, so the adapter sees all four entries from
        // the start and needs no notify call.
        load_modal_data();
        LinearLayout back_go=(LinearLayout)findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv=(ListView)findViewById(R.id.list);
        itemRecyclerView =(RecyclerView) findViewById(R.id.rcy);
        itemRecyclerView.setHasFixedSize(true);
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(NewsFeed.this, LinearLayoutManager.HORIZONTAL, false));
        ItemRecyclerViewAdapter itemRecyclerViewAdapter = new ItemRecyclerViewAdapter(this,sectionModelArrayList);
        itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
        // The strip is configured and filled but stays hidden.
        itemRecyclerView.setVisibility(View.GONE);
        
        String string_url=new Webapis().BASE_URL +"News_articels.php";
        // execute returns at once. onPostExecute runs later on the main thread, after onCreate has
        // returned, so adpts below is already set when onPostExecute calls notifyDataSetChanged.
        new LoadNews().execute(string_url);
        adpts = new Listviewadopter(NewsFeed.this, list);
        lv.setAdapter(adpts);
    }
    /**
     * Adds one DataModal per category name, each with an empty image and status 0. The loop bound
     * of 4 equals the array length, so adding a name means changing both.
     */
    void  load_modal_data(){
        String names[]={"Internet","Technology","Sport","Education",};
        for(int i=0; i<4; i++){
            String name=names[i];

            DataModal dataModal=new DataModal(name,"",0);
            sectionModelArrayList.add(dataModal);
        }
    }

    /**
     * One category label for the strip. imgs and status are stored, but the adapter reads only
     * name.
     */
    public class DataModal{
        String name;
        String imgs;
        int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public DataModal(String name,String imgs,int status){
            this.name=name;
            this.imgs=imgs;
            this.status=status;
        }
    }


    /**
     * Binds each DataModal's name into a dash_sub_cats_llts row. It reads the list it was given
     * directly, so later changes to sectionModelArrayList appear only after a notify call.
     */
    public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {

        private Context context;
        private List<DataModal> arrayList;

        public ItemRecyclerViewAdapter(Context context, List<DataModal> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dash_sub_cats_llts, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {

            DataModal modal = arrayList.get(position);
            String itemLabel = modal.getName();
            holder.itemLabel.setText(itemLabel);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Only itemLabel is looked up from the view. R.id.name must be a PoppinsLight, or the cast
         * throws.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            private PoppinsLight itemLabel;
            ImageView imgs;
            public ItemViewHolder(View view) {
                super(view);
                itemLabel = (PoppinsLight) view.findViewById(R.id.name);
            }
        }
    }
    /**
     * Fetches and parses the news feed. An AsyncTask can run only once, so each load needs a new
     * LoadNews.
     */
    private class LoadNews extends AsyncTask<String, String, String> {

        String title;
        String detail, img, ids;
        OkHttpClient client;
        Request.Builder builder;
        Response responses = null;
        String jsonData = "";
        ProgressDialog dialog;
        List<NewsModals> rows = new ArrayList<>();

        public LoadNews() {
            dialog = new ProgressDialog(NewsFeed.this, R.style.TransparentProgressDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset to empty so that doInBackground returns a non-null value even when nothing is
            // parsed.
            title = "";
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                client = new OkHttpClient();
                builder = new Request.Builder();
                // A blocking network call. It runs on the AsyncTask worker thread, not the main
                // thread.
                responses = client.newCall(builder.url(strings[0]).build()).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                // Expects an object whose MODULES_DATA array holds items with ID, title, detail
                // and image strings. A missing key throws JSONException and ends the loop, keeping
                // the rows added so far.
                JSONArray Jarray = Jobject.getJSONArray("MODULES_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = Jarray.getJSONObject(i);
                    ids = Jasonobject.getString("ID");
                    title = Jasonobject.getString("title");
                    detail = Jasonobject.getString("detail");
                    img = Jasonobject.getString("image");
                    // The ID goes into the type slot and the date is left empty. The row click
                    // later reads this ID back with getType.
                    NewsModals mods = new NewsModals(title, detail, img,ids, "");
                    // Collected here and put in the shared list in onPostExecute, on the UI thread.
                    rows.add(mods);
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last parsed title, or the empty string from onPreExecute when the array
            // is empty or the request failed.
            return title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // result is non-null here because title starts as an empty string. An empty or failed
            // load therefore clears the list and leaves no rows shown.
            if (result != null) {
                // Clears the list first, so running the task again does not duplicate entries.
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders rows from the same List object as NewsFeed.list, so replacing its contents and
     * calling notifyDataSetChanged is enough to refresh.
     */
    private class Listviewadopter extends BaseAdapter {

        Context ctx;
        LayoutInflater inflater;
        List<NewsModals> list = new ArrayList<>();
        List<SYNONYMS_ANTONYMS.SynonymModal> orig;

        public Listviewadopter(NewsFeed newsFeed, List<NewsModals> list) {
            ctx = newsFeed;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as the item, not the NewsModals. getView reads the model from
            // list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call. Each row's views and click listener belong
            // to this position only.
            convertView = inflater.inflate(R.layout.news_llts, null);
            final PoppinsSemiBold ttls = (PoppinsSemiBold) convertView.findViewById(R.id.ttls);
            final PoppinsLight details = (PoppinsLight) convertView.findViewById(R.id.details);
            final ImageView imgs = (ImageView) convertView.findViewById(R.id.imgs);
            final NewsModals modals = list.get(position);
            ttls.setText(modals.getTitle());
            details.setText(modals.getDetail());
            // Loads the image URL into imgs through app_func, passing vocab_light_icns for both
            // drawable arguments.
            app_func.picaso_simple(imgs, modals.getImg(), R.drawable.vocab_light_icns,
                    R.drawable.vocab_light_icns);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ctx, NewsDetailsActivity.class);
                    // Passes the article ID stored in type. For example, an item with ID "12"
                    // starts NewsDetailsActivity with the extra ids set to "12".
                    intent.putExtra("ids", modals.getType());
                    startActivity(intent
                            , ActivityOptions
                            .makeSceneTransitionAnimation(NewsFeed.this).toBundle());

                }
            });


            return convertView;
        }
    }
    /**
     * One article. type holds the server ID, and LoadNews sets date to empty.
     */
    public class NewsModals {
        String title, detail, img, type, date;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public NewsModals(String title, String detail, String img, String type, String date) {
            this.title = title;
            this.detail = detail;
            this.img = img;
            this.type = type;
            this.date = date;
        }
    }
}
