/*
 * Lists grammar notes for a module and exam, fetched from the server with typeID=4 and shown by
 * title. onCreate reads the module and exam IDs from the intent, builds the URL with the stored
 * user ID, and starts GetNotes when a network is available; otherwise it shows a blocking exit
 * dialog. GetNotes collects records into its own buffer in the background. In onPostExecute it
 * replaces the contents of the list the adapter shares, then notifies the adapter. BasicAdopter
 * draws each item's title in a freshly inflated row.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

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

public class Notes extends SoftlabsBaseActivity {

    /**
     * The adapter holds this same list object, so it must only change on the UI thread, followed
     * by notifyDataSetChanged.
     */
    List<GRAMMERS_DATA_Modal> list = new ArrayList<>();
    Appfunctions app_func;
    BasicAdopter adpts;
    String moduleID,examid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        app_func = new Appfunctions();
        ListView listview = findViewById(R.id.list);
        adpts = new BasicAdopter(Notes.this, list);
        listview.setAdapter(adpts);

        // The module ID comes from the extra named "id". getExtras() must be non-null.
        moduleID = getIntent().getExtras().getString("id");
        examid = getIntent().getExtras().getString("examid");

        Webapis webapis = new Webapis();
        Pref pref = new Pref(Notes.this);
        String userid = pref.get_userid();
        // Relative path; BASE_URL is prefixed on the next line.
        String notes_url = "grammerAPI.php?typeID=4&statusID=1&userID=" + userid + "&examsID="+examid+"&moduleID=" + moduleID;
        notes_url = webapis.BASE_URL + notes_url;

        if (app_func.isNetworkAvailable(Notes.this)) {
            new GetNotes().execute(notes_url);
        } else {
            internet_error();
        }
    }

    private class GetNotes extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        String title = "";
        ProgressDialog dialog = new ProgressDialog(Notes.this);
        /**
         * A buffer for this task only, so the shared list is not touched from the background
         * thread.
         */
        List<GRAMMERS_DATA_Modal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("api_is", strings[0]);
            try {

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                // Expects a JSON object with a GRAMMERS_DATA array; a missing key throws and is
                // caught below.
                JSONArray Jaray = Jobject.getJSONArray("GRAMMERS_DATA");

                for (int i = 0; i < Jaray.length(); i++) {
                    JSONObject Jasonobject = Jaray.getJSONObject(i);
                    String ID = Jasonobject.getString("ID");
                    title = Jasonobject.getString("title");
                    String typeID = Jasonobject.getString("typeID");
                    String linked_grammID = Jasonobject.getString("linked_grammID");
                    String linked_grammNM = Jasonobject.getString("linked_grammNM");
                    // Any missing field throws and ends the loop; rows keeps the records added
                    // before that point.
                    int status = Jasonobject.getInt("bookmarks_statusID");

                    GRAMMERS_DATA_Modal list_one = new GRAMMERS_DATA_Modal(ID, typeID, title, linked_grammID, linked_grammNM, status);
                    // Items are collected here and put in the adapter's list in onPostExecute, on
                    // the UI thread, right before notifyDataSetChanged.
                    rows.add(list_one);
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Returns the last title read. Because title starts non-null, onPostExecute replaces
            // the list even after a failure; for example, a network error leaves rows empty and so
            // clears the list.
            return title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result != null) {
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Notes.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Reads the activity's list by reference, so changes made in GetNotes.onPostExecute show after
     * notifyDataSetChanged.
     */
    private class BasicAdopter extends BaseAdapter {
        List<GRAMMERS_DATA_Modal> list;
        Context ctx;
        LayoutInflater inflater;
        Appfunctions app_func;

        public BasicAdopter(FragmentActivity activity, List<GRAMMERS_DATA_Modal> list) {
            this.ctx = activity;
            this.list = list;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // The count follows the shared list's current size.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model, so callers must index the list
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call without reusing the recycled view, and uses no
            // parent for layout parameters.
            View myview = inflater.inflate(R.layout.grammer_basic_llts, null);
            PoppinsRegular text_name = myview.findViewById(R.id.text_name);
            text_name.setText(list.get(position).getTitle());

            myview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return myview;
        }
    }
}
