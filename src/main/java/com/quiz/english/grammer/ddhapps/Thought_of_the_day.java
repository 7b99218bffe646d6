/*
 * Shows a thought of the day. onCreate formats the device's current date as yyyy-MM-dd and
 * requests Thoughtoftheday.php with it as the DS parameter. FetchdatafromServer downloads the JSON
 * array in the background and returns the title of its last element. onPostExecute puts that title
 * into the imgs view, or a fixed quote when no title was obtained. The back_go layout closes the
 * screen.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.PoppinsSemiBold;

import java.io.IOException;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thought_of_the_day extends SoftlabsBaseActivity {
    PoppinsRegular ttls;
    PoppinsSemiBold imgs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought_of_the_day);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imgs=(PoppinsSemiBold)findViewById(R.id.imgs);
        ttls=(PoppinsRegular)findViewById(R.id.ttls);
        LinearLayout back=(LinearLayout)findViewById(R.id.back_go);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String URL=new Webapis().BASE_URL;
        // This uses the device clock and time zone, so the requested day follows the phone's local
        // date.
        String dates=String.valueOf(DateFormat.format("yyyy-MM-dd", new Date()));
        String main_api=URL+"Thoughtoftheday.php?DS="+dates;
        new FetchdatafromServer().execute(main_api);
    }
    private class FetchdatafromServer extends AsyncTask<String, String, String> {
        String jsonData="";
        Response responses=null;
        /**
         * The dialog uses the TransparentProgressDialog style and gets an empty message below, so
         * no text appears while loading.
         */
        ProgressDialog dialog=new ProgressDialog(Thought_of_the_day.this,R.style.TransparentProgressDialog);
        String title=null;
        String logoID;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                OkHttpClient client=new OkHttpClient();
                Request request=new Request.Builder()
                        .url(params[0]).build();
                responses=client.newCall(request).execute();
                jsonData=responses.body().string();
                JSONArray array=new JSONArray(jsonData);
                // Each element overwrites logoID and title, so only the last entry counts.
                for(int i=0;i<array.length();i++)
                {
                    JSONObject object=array.getJSONObject(i);
                    logoID=object.getString("logoID");
                    title=object.getString("title");
                }
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }catch (Exception e){}
            return title;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            try{
                // A null result covers every failure path and an empty array; both show the
                // built-in quote instead of leaving the view blank.
                if(s!=null) {
                    imgs.setText(title);
                }else
                {
                    imgs.setText("Failure is the condiment that gives success its flavor. ");
                }}catch (Exception e){}
        }
    }
}
