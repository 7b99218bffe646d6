/*
 * Shows the score-card entries for one chapter: a name, a value string and a round profile picture
 * per entry. onCreate takes chapterID from the intent and, when Appfunctions reports a network,
 * starts GetScoreCardEntries with PrScoreCard-ViewDetailsAPI.php for that chapter. The task clears
 * the shared list and fills it on a background thread with CardModal objects from the reply's
 * CARD_DATA array. Only afterwards does it bind a new Customadopter to that list on the UI thread.
 * The close layout finishes the screen.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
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

public class ViewResultDisplayActivity extends AppCompatActivity   {
    ListView lv;
    /**
     * The task clears and fills this list, and the adapter reads it. The adapter is only attached
     * after filling ends, so the list view never sees the list change mid-load.
     */
    List<CardModal> list=new ArrayList<>();
    String chapterID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 1000 ms explode transition is set on the window before setContentView, so it applies
        // to this screen's entry and exit.
        Transition explode = new Explode();
        explode.setDuration(1000);
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_view_result_display);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout close=(LinearLayout)findViewById(R.id.close);
        close .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle=getIntent().getExtras();
        chapterID=bundle.getString("chapterID");
        setSupportActionBar(toolbar);
        lv=(ListView)findViewById(R.id.list);
        String URL=new Webapis().BASE_URL;
        String userID=new Pref(ViewResultDisplayActivity.this).get_userid();
        Appfunctions app=new Appfunctions();
        // Without a network no request is made and the list view gets no adapter, so the screen
        // stays empty with no message.
        if(app.isNetworkAvailable(ViewResultDisplayActivity.this)){
            String api_link=URL+"PrScoreCard-ViewDetailsAPI.php?chapterID="+chapterID;
            new GetScoreCardEntries().execute(api_link);
        }
    }
    public class CardModal{
        public CardModal(String userImage, String userName, String valuesID) {
            UserImage = userImage;
            UserName = userName;
            ValuesID = valuesID;
        }
        /**
         * Holds one CARD_DATA entry: the image location passed to Picasso, the display name and
         * the value text.
         */
        String UserImage,UserName,ValuesID;

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String userImage) {
            UserImage = userImage;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getValuesID() {
            return ValuesID;
        }

        public void setValuesID(String valuesID) {
            ValuesID = valuesID;
        }
    }

    //fetching the score card entries from server
    private class GetScoreCardEntries extends AsyncTask<String, String, String> {
        String jsonData="";
        Response responses=null;
        ProgressDialog dialog=new ProgressDialog(ViewResultDisplayActivity.this);
        int topper,average,you,wrong_value;
        String correct_value,marks_value,percentageID;
        String skippedID,total_question,wrong_question,total_question_rank,right_question,right_question_rank;
        String QuesID="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            // Clearing on the UI thread before the background fetch starts keeps a repeat run from
            // stacking entries onto the previous ones.
            list.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                OkHttpClient client=new OkHttpClient();
                Request request=new Request.Builder()
                        .url(params[0]).build();
                responses=client.newCall(request).execute();
                jsonData=responses.body().string();
                JSONObject object=new JSONObject(jsonData);
                JSONArray jsonArray=object.getJSONArray("CARD_DATA");
                // Entries are appended in server order. If one entry lacks a key, parsing stops
                // there, and the entries already added are kept and displayed.
                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject entry=jsonArray.getJSONObject(i);
                    String ImageID=entry.getString("UserImage");
                    String UserName=entry.getString("UserName");
                    String ValuesID=entry.getString("ValuesID");
                    CardModal cm=new CardModal(ImageID,UserName,ValuesID);
                    list.add(cm);
                }
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // The returned string is not read by onPostExecute; all results travel through list.
            return QuesID;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // A fresh adapter is set on every completion, including after a failure. In that case
            // it shows whatever entries were parsed, possibly none.
            Customadopter adopter=new Customadopter(ViewResultDisplayActivity.this, list);
            lv.setAdapter(adopter);
        }
    }
    private class Customadopter extends  BaseAdapter
    {

        Context ctx;
        LayoutInflater inflater;
        List<CardModal> list;
        public Customadopter(ViewResultDisplayActivity activity, List<CardModal> list)
        {
            ctx=activity;
            inflater= LayoutInflater.from(ctx);
            this.list=list;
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
            // Rows are inflated anew for each position with no parent; the passed view is not
            // recycled.
            View v=inflater.inflate(R.layout.top_performances,null);
            PoppinsMedium name=(PoppinsMedium)v.findViewById(R.id.name);
            PoppinsRegular ttls=(PoppinsRegular)v.findViewById(R.id.ttls);
            ImageView imgs=(ImageView)v.findViewById(R.id.imgs);
            CardModal cm=list.get(pos);
            name.setText(cm.getUserName());
            ttls.setText(cm.getValuesID());
            // Picasso loads the image asynchronously and shows profile_user_img both while loading
            // and if loading fails. The image passes through CircleTransform before it is placed
            // in imgs.
            Picasso.get().load(cm.getUserImage()).placeholder(R.drawable.profile_user_img).error(R.drawable.profile_user_img).transform(new CircleTransform()).into(imgs);
            return v;
        }
    }
}
