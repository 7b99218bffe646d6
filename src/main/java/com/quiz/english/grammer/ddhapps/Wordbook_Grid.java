/*
 * Lists the words of one chapter in a grid and lets the user open a word or toggle its bookmark.
 * When the network is available at start, LoadWords fetches the chapter by its title, fills the
 * shared list on a background thread, and refreshes the Custadpts adapter on completion. Tapping a
 * cell opens Word_Learn_view_popup with the word's fields. Tapping a star flips the word's local
 * status at once and runs a Bookmark task, which restores the old status if the server does not
 * confirm. Without network, a dialog that can only close the activity is shown instead.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wordbook_Grid extends SoftlabsBaseActivity {


    /**
     * ttls holds the chapter title from the intent. It is shown in the header and becomes the
     * name_is query value.
     */
    String ttls="";

   Appfunctions app_func;

    /**
     * pro_id and examsID come from the intent. They are passed on to the bookmark list screen and
     * sent as fID_2 and fID_1 in every bookmark request.
     */
    String pro_id;
    String examsID;
    PoppinsRegular no_data;

    /**
     * This one list is shared: LoadWords fills it, Custadpts reads it, and Bookmark changes the
     * status of its entries.
     */
    List<ListModal> list=new ArrayList<>();
    Custadpts adpts;


    @Override

    protected void  onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wordbook__grid);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        LinearLayout close=(LinearLayout)findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data=(PoppinsRegular)findViewById(R.id.nodata);

        GridView grid=(GridView)findViewById(R.id.grid);

        // The adapter is attached while the list is empty, so the grid shows nothing until
        // LoadWords notifies it.
        grid.setAdapter(adpts=new Custadpts(this));

        app_func=new Appfunctions();

        ttls=getIntent().getExtras().getString("title");

        pro_id=getIntent().getExtras().getString("pro_id");
        examsID=getIntent().getExtras().getString("examsID");

        PoppinsRegular ttl=(PoppinsRegular)findViewById(R.id.textview_ttl);

        ttl.setText(ttls);

        LinearLayout bookmark=(LinearLayout)findViewById(R.id.bookmark);

        // The network is checked once here. Without it the bookmark button gets no listener and no
        // words are loaded.
        if(app_func.isNetworkAvailable(Wordbook_Grid.this)){


            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent b=new Intent(Wordbook_Grid.this,WordBookLearn_Word_Bookmark.class);
                    b.putExtra("pro_id",pro_id);
                    b.putExtra("examsID",examsID);

                    startActivity(b);
                }
            });

            new Pref(Wordbook_Grid.this).get_userid();

            Webapis webapis=new Webapis();

            // Only spaces are escaped. For example, "Daily Words" becomes name_is=Daily%20Words,
            // and every other character goes into the URL unchanged.
            String urls =webapis.BASE_URL +"wbchapterAPI.php?name_is="+ttls.replace(" ","%20");

            LoadWords loadWords = new LoadWords();

            loadWords.execute(urls);
        }
        else {
            internet_error();
        }

    }
    /**
     * LoadWords downloads the chapter JSON off the main thread, turns each entry into a ListModal
     * and redraws the grid when it is done.
     */
    private class LoadWords extends AsyncTask<String, String, String> {

        String jsonData = "";
        Response responses = null;

        /**
         * The progress dialog is built when the task object is created, which happens on the main
         * thread in onCreate.
         */
        ProgressDialog dialog = new ProgressDialog(Wordbook_Grid.this, R.style.TransparentProgressDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The list is cleared before loading, so words from an earlier run are not mixed with
            // the new ones.
            list.clear();

            dialog.setMessage("");

            dialog.show();

        }
        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings",strings[0]);
            try {
                // Connect, write and read are each limited to 60 seconds, and a timeout ends in
                // the IOException branch.
                OkHttpClient client= new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).build();
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();

                // The reply must be an object whose CHAPTERS_DATA array holds objects with ID,
                // code, title, logoID, example, meaning and an integer bookmarks_statusID. A
                // missing key throws and stops the loop, but the words added before it stay in the
                // list.
                JSONObject Jobject = new JSONObject(jsonData);

                JSONArray Jarray = Jobject.getJSONArray("CHAPTERS_DATA");

                for (int i = 0; i < Jarray.length(); i++) {

                    JSONObject Jasonobject = Jarray.getJSONObject(i);
                    String ID = Jasonobject.getString("ID");
                    String code = Jasonobject.getString("code");
                    String title = Jasonobject.getString("title");
                    String logoId = Jasonobject.getString("logoID");

                    String example = Jasonobject.getString("example");

                    String meaning = Jasonobject.getString("meaning");

                    // The integer status becomes a string, for example 1 becomes "1". This is the
                    // form the star logic compares against.
                    int book_status = Jasonobject.getInt("bookmarks_statusID");

                    ListModal modal = new ListModal(ID,code,title,logoId, String.valueOf(book_status),example,meaning);

                    // Entries are added from the background thread, and the adapter is only told
                    // to redraw in onPostExecute.
                    list.add(modal);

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

            // An empty list, whether from a failed request or a chapter with no words, shows the
            // no-data label instead of the grid.
            if(list.size()>0) {

                adpts.notifyDataSetChanged();

                no_data.setVisibility(View.GONE);

            }
            else{
                no_data.setVisibility(View.VISIBLE);

            }


        }

    }

    /**
     * ListModal holds one word. book_sts is "1" when the word is bookmarked and any other value
     * when it is not.
     */
    public class  ListModal {

        public String ID;
        public String code;
        public String title;
        public String logoID;
        public String book_sts;

        public String getExample() {
            return example;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public String example;
        public String meaning;

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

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

        /**
         * Note the argument order: book_sts comes before example and meaning, matching the call in
         * LoadWords.
         */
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
     * Adapter over the activity's shared list field. It holds no copy of its own, so getCount
     * tracks whatever LoadWords has added.
     */
    private class Custadpts extends BaseAdapter {

        LayoutInflater inflater;
        Context ctx;

        /**
         * statusID is a single field shared by every star tap. Each tap overwrites it before
         * passing the value to its own Bookmark task.
         */
        String statusID="0";

        public Custadpts (Wordbook_Grid context) {
            ctx=context;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v=inflater.inflate(R.layout.wordbook_learn_cust_llts, null);

            // The word is looked up by position in the shared list. Each listener below captures
            // that same object, so status changes land on the list entry.
            final ListModal model=list.get(position);

            PoppinsMedium ttl=(PoppinsMedium)v.findViewById(R.id.botom_text);

            ImageView logo=(ImageView)v.findViewById(R.id.imageView7);

            ImageView book=(ImageView)v.findViewById(R.id.imageView6);

            // Comparison is against the string "1", matching how LoadWords turns the integer
            // status into a string.
            if(model.getBook_sts().equalsIgnoreCase("1")){
                book.setImageResource(R.drawable.yellow_star);
            }
            else {
                book.setImageResource(R.drawable.star_blue_root_word);
            }

            ttl.setText(model.getTitle());
           app_func.picaso_simple(logo,model.getLogoID(),R.drawable.vocab_light_icns,R.drawable.vocab_light_icns);


            // The network is checked each time a row is drawn. Without it the row gets no click
            // listeners and internet_error shows the exit dialog.
            if(app_func.isNetworkAvailable(Wordbook_Grid.this)) {

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // These extra keys must match the ones Word_Learn_view_popup reads.
                        Intent i=new Intent(ctx,Word_Learn_view_popup.class);
                        i.putExtra("title",model.getTitle());
                        i.putExtra("logoID",model.getLogoID());

                        i.putExtra("example",model.getExample());
                        i.putExtra("meaning",model.getMeaning());
                        // The scene-transition bundle is what lets the popup's Explode transition
                        // play.
                        startActivity(i,
                                ActivityOptions.makeSceneTransitionAnimation(Wordbook_Grid.this).toBundle());

                    }
                });

                book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The requested status is the opposite of the current one: "1" asks for
                        // "0", and anything else asks for "1".
                        if(model.getBook_sts().equalsIgnoreCase("1")){
                            statusID="0";

                        }
                        else{
                            statusID="1";
                        }

                        String userID=new Pref(ctx).get_userid();

                        String  BASE_URL =new Webapis().BASE_URL;

                        // For example, with userID u, examsID e, pro_id p, word ID w and a request
                        // to bookmark, the URL ends
                        // BK_InsertAPI.php?userID=u&fID_1=e&fID_2=p&fID_3=w&statusID=1.
                        String  urls = BASE_URL +"BK_InsertAPI.php?userID="+userID+"&fID_1="+examsID+"&fID_2="+pro_id+"&fID_3="+model.getID()+"&statusID="+statusID;

                        // The task gets the requested status and the word itself, so it can pick
                        // the toast and restore the star if the request fails.
                        Bookmark bookmark = new Bookmark(statusID, model);

                        bookmark.execute(urls);
                        // The local state flips right away, without waiting for the server. The
                        // grid redraws with the new star when the task finishes; the task flips it
                        // back if the server did not store the change.
                        model.setBook_sts(statusID);


                    }
                });
            }
            else {
                internet_error();
            }
            return v;
        }

    }



    /**
     * Sends one bookmark change. The constructor arguments are the status being requested, which
     * drives the toast shown afterwards, and the word whose star is put back if the change fails.
     */
    private class Bookmark extends AsyncTask<String, String, String> {

        /**
         * statusID is the status this task asked the server to store.
         */
        String statusID="";
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Wordbook_Grid.this);
        /**
         * Status starts at "0", so a failed request or an empty reply array returns "0" and the
         * change is undone.
         */
        String Status ="0";
        ListModal model;

        public Bookmark(String statusID, ListModal model){

           this.statusID=statusID;
           this.model=model;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait..");
            dialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                OkHttpClient client= new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // The bookmark reply must be a JSON array. Each element's Status overwrites the
                // previous one, so the last element decides the outcome.
                JSONArray JA = new JSONArray(jsonData);

                for (int i = 0; i < JA.length(); i++) {

                    JSONObject JO = JA.getJSONObject(i);
                    Status = JO.getString("Status");
                    JO.getString("Message");

                }

            } catch (org.json.JSONException JJE) {
                JJE.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return Status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            // A failed request or a reply without Status "1" stored nothing: the word gets its
            // old status back and no toast is shown.
            if(!s.equalsIgnoreCase("1")) {
                // This undoes the optimistic flip. For example, a request for "1" that fails sets
                // the word back to "0".
                model.setBook_sts(statusID.equalsIgnoreCase("1") ? "0" : "1");
                adpts.notifyDataSetChanged();
                return;
            }

            // The grid redraws so the star matches the status the server confirmed.
            adpts.notifyDataSetChanged();

            // Once the server stored it, the toast reports the requested status.
            if(statusID.equalsIgnoreCase("1")) {

                Toast.makeText(Wordbook_Grid.this, "Bookmarked", Toast.LENGTH_SHORT).show();


            }
            else {
                Toast.makeText(Wordbook_Grid.this, "Un-Bookmarked", Toast.LENGTH_SHORT).show();

            }



        }

    }
    /**
     * internet_error builds an alert whose only button, Exit, finishes this activity.
     */
    private void  internet_error(){

        AlertDialog.Builder builder = new AlertDialog.Builder(Wordbook_Grid.this);

        // Because the dialog cannot be cancelled, back and outside taps do not dismiss it, and
        // Exit is the only way out.
        builder.setCancelable(false);

        builder.setTitle("Alert !");

        builder.setMessage("Internet connection not available");

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                finish();

            }

        });

        AlertDialog alert = builder.create();

        alert.show();

    }

}
