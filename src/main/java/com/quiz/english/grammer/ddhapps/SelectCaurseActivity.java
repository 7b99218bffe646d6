/*
 * Loads a list of courses from a web endpoint and shows them in a grid; tapping a course opens
 * DrawerActivity with its id, title, logo id and grid position. onCreate builds the adapter over
 * the shared list and starts LoadCourses if Appfunctions reports a network; otherwise no_data
 * shows "Internet error", and tapping no_data retries. LoadCourses fetches and parses the JSON on
 * a background thread into its own rows. onPostExecute then copies those rows into list on the
 * main thread and notifies the adapter, so list and Customadpts must stay on the same object.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.GridViewWithHeaderAndFooter;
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

public class SelectCaurseActivity extends AppCompatActivity {

    Customadpts adpts;
    Appfunctions app_func;
    PoppinsRegular no_data;
    /**
     * Customadpts holds this same list object. Its contents are replaced only in onPostExecute on
     * the main thread, followed by notifyDataSetChanged.
     */
    List<CourseModal> list=new ArrayList<>();
    String main_api="";
    /**
     * name_list, id_list, code_list and logo_list each get one entry per parsed course, in
     * EXAMS_DATA order, appended from the background thread.
     */
    ArrayList<String> name_list=new ArrayList<>();

    ArrayList<String> id_list=new ArrayList<>();
    ArrayList<String> code_list=new ArrayList<>();
    ArrayList<String> logo_list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_caurse);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        no_data=(PoppinsRegular)findViewById(R.id.no_data);
        toolbar.setVisibility(View.GONE);
        app_func=new Appfunctions();
        GridViewWithHeaderAndFooter gridviews=(GridViewWithHeaderAndFooter) findViewById(R.id.gridview);
        no_data.setVisibility(View.GONE);
        // The adapter keeps the reference to list rather than a copy, which is why LoadCourses
        // updates list in place instead of assigning a new one.
        adpts=new Customadpts(SelectCaurseActivity.this,list);
        gridviews.setAdapter(adpts);
        gridviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // position indexes list directly, the same index Customadpts.getView used to draw
                // the tapped cell.
                CourseModal modal=list.get(position);
                Intent intent = new Intent(SelectCaurseActivity.this, DrawerActivity.class);
                intent.putExtra("get_ids",modal.getID());
                intent.putExtra("title_name",modal.getTitle());
                intent.putExtra("img_is",modal.getLogoID());
                intent.putExtra("postions",position);
                // The options bundle from makeSceneTransitionAnimation makes the start use an
                // activity scene transition.
                startActivity(intent,  ActivityOptions.makeSceneTransitionAnimation(SelectCaurseActivity.this).toBundle());
            }

        });
        main_api=new Webapis().BASE_URL;
        if(app_func.isNetworkAvailable(SelectCaurseActivity.this)==true){
            no_data.setVisibility(View.GONE);
            // The request URL is BASE_URL from Webapis followed by examsAPI.php?statusID=1;
            // retries use the same URL.
            new LoadCourses().execute(main_api+"examsAPI.php?statusID=1");
        }else{
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("Internet error");
        }
        no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new LoadCourses, because an AsyncTask instance can be
                // executed only once.
                new LoadCourses().execute(main_api+"examsAPI.php?statusID=1");
            }
        });
    }


    /**
     * Fetches EXAMS_DATA and fills `list` once the load ends. onPostExecute picks the grid or an error message based
     * only on whether jsonArray ended up non-empty.
     */
    private class LoadCourses extends AsyncTask<String, String, String> {
        String response_string = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(SelectCaurseActivity.this);
        /**
         * Stays null when the request or the top-level parse fails, which onPostExecute reads as a
         * server error.
         */
        JSONArray jsonArray=null;
        /**
         * Courses parsed by this task alone; they reach the shared list only in onPostExecute.
         */
        List<CourseModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            no_data.setVisibility(View.GONE);
        }

        protected String doInBackground(String... args) {
            Log.d("url", args[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(args[0])
                        .build();
                responses = client.newCall(request).execute();
                response_string = responses.body().string();
                JSONObject jobject = new JSONObject(response_string);
                // getJSONArray throws if EXAMS_DATA is missing or not an array, leaving jsonArray
                // null. If a later entry lacks a key, getString throws and the loop stops, but
                // jsonArray is already set, so the courses parsed before it are still shown.
                jsonArray = jobject.getJSONArray("EXAMS_DATA");
                for (int y = 0; y < jsonArray.length(); y++) {
                    JSONObject object = jsonArray.getJSONObject(y);
                    String ids = object.getString("ID");
                    String code = object.getString("code");
                    String titles = object.getString("title");
                    String logoid = object.getString("logoID");
                    name_list.add(titles);
                    id_list.add(ids);
                    code_list.add(code);
                    logo_list.add(logoid);
                    CourseModal modal=new CourseModal(ids,code,titles,logoid);
                    rows.add(modal);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // onPostExecute does not use the returned body; it decides from jsonArray instead.
            return response_string;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The network is checked again here, so a load that parsed fine is still reported as
            // Internet error if the connection is gone when it finishes. With the network up, an
            // empty array such as {"EXAMS_DATA":[]} shows Server script error.
            if (app_func.isNetworkAvailable(SelectCaurseActivity.this) == true) {
                if (jsonArray!=null&&jsonArray.length() > 0) {
                    // The courses parsed in the background replace the list here, on the main
                    // thread, so that a retry does not append a second copy of every course.
                    list.clear();
                    list.addAll(rows);
                    adpts.notifyDataSetChanged();
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    no_data.setText("Server script error");
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                no_data.setText("Internet error");
            }


        }
    }



    /**
     * Draws one grid cell per course from the list object handed in, so getCount is 0 until a load
     * succeeds.
     */
    private class Customadpts extends BaseAdapter {
        LayoutInflater inflater;
        Context ctx;
        List<CourseModal> list=new ArrayList<>();

        public Customadpts(SelectCaurseActivity selectCaurseActivity, List<CourseModal> courses) {
            ctx=selectCaurseActivity;
            inflater=LayoutInflater.from(selectCaurseActivity);
            list=courses;
        }

        public int getCount()
        {
            return list.size();
        }

        public Object getItem(int i)
        {
            return  i;
        }

        public long getItemId(int i)
        {
            return i;
        }

        public View getView(int p,View v,ViewGroup vg){
            // A fresh row is inflated for every call, ignoring the recycled view v.
            v = inflater.inflate(R.layout.select_course_cust_row, null);
            PoppinsRegular title_lbl=(PoppinsRegular)v.findViewById(R.id.name_lbl);
            ImageView imgs=(ImageView)v.findViewById(R.id.icon);
            CourseModal modal=list.get(p);
            app_func.picaso_simple(imgs,modal.getLogoID(),R.drawable.vocab_light_icns,R.drawable.vocab_light_icns);
            title_lbl.setText(modal.getTitle());
            return v;
        }
    }
}
