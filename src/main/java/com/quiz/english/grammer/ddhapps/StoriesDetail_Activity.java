/*
 * Shows one story's title, texts and image, and lets the user like or bookmark it. onCreate reads
 * three ids from the intent, builds the detail URL and, if the network check passes, runs
 * GetDetailtask. That task fetches and parses the JSON on a worker thread, then fills the views
 * and attaches the bookmark and like listeners. A bookmark tap flips bookmark_sts and sends it
 * through Bookmarkapi, which calls load_book_mark when the server reports Status 1. A like tap
 * flips like_sts and sends it through LikeRequest, which then reloads the story with a new
 * GetDetailtask.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one story's detail, fetched by the exam, module and item ids passed in the launching
 * intent, and keeps the bookmark and like state for it.
 */
public class StoriesDetail_Activity extends SoftlabsBaseActivity {
    /**
     * The ids come from the intent extras and are appended as they are to every query string built
     * below; the empty defaults are replaced in onCreate.
     */
    String moduleID = "", examid = "", ID = "";
    LinearLayout llts_main;
    PoppinsMedium ttls;
    PoppinsRegular meaning_2_txt, moral_story_txt;
    Appfunctions app_func;
    ImageView img1, bookmark_img, like_icn;
    /**
     * Each is 0 or 1. The click listeners flip the value before building the URL, so the request
     * carries the new state: with like_sts 0, a tap sets it to 1 and sends statusID=1.
     */
    int bookmark_sts = 0, like_sts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories_detail_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func = new Appfunctions();
        // The launching intent must carry extras with "moduleID", "examid" and "item_id"; if there
        // are no extras, getExtras() returns null and this line throws.
        moduleID = getIntent().getExtras().getString("moduleID");
        examid = getIntent().getExtras().getString("examid");
        ID = getIntent().getExtras().getString("item_id");


        llts_main = (LinearLayout) findViewById(R.id.llts_main);
        bookmark_img = (ImageView) findViewById(R.id.star_bookmark);
        like_icn = (ImageView) findViewById(R.id.like_img);
        // The star starts hidden; GetDetailtask still sets its image and click listener from
        // bookmark_sts.
        bookmark_img.setVisibility(View.GONE);
        img1 = (ImageView) findViewById(R.id.img1);
        ttls = (PoppinsMedium) findViewById(R.id.ttls_ttl);
        meaning_2_txt = (PoppinsRegular) findViewById(R.id.meaning_2_txt);
        moral_story_txt = (PoppinsRegular) findViewById(R.id.moral_story_txt);


        LinearLayout ll_go = (LinearLayout) findViewById(R.id.back_go);

        ll_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Pref pref = new Pref(StoriesDetail_Activity.this);
        String userid = pref.get_userid();

        // The content stays hidden until a load succeeds and onPostExecute makes it visible.
        llts_main.setVisibility(View.GONE);


        // LikeRequest.onPostExecute rebuilds this same URL to reload the story, so a change to the
        // query here has to be made there as well.
        String url = new Webapis().BASE_URL + "Stories_DtlAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&statusID=1&ID=" + ID;

        // When offline, no request is made and internet_error's dialog can only close the
        // activity.
        if (app_func.isNetworkAvailable(StoriesDetail_Activity.this)) {
            new GetDetailtask().execute(url);
        } else {
            internet_error();
        }

    }


    /**
     * Loads the story detail and fills the screen; the value passed to onPostExecute is the story
     * title, or null when the request or parsing failed.
     */
    private class GetDetailtask extends AsyncTask<String, String, String> {
        String jsonData = "";
        String title = "";
        String ID;
        Response responses = null;
        /**
         * The dialog belongs to the task, and an AsyncTask runs only once, so every load creates a
         * new GetDetailtask.
         */
        ProgressDialog dialog = new ProgressDialog(StoriesDetail_Activity.this, R.style.TransparentProgressDialog);
        String imageID_1, imageID_2, meaning_2, moral_story;
        /**
         * onPostExecute copies this into bookmark_sts and chooses the star from it: 1 gives the
         * yellow star, and any other value gives the white one.
         */
        int bookmarks_statusID = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();
            // Hiding the content here also covers reloads started by LikeRequest.
            llts_main.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... receiverString) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(receiverString[0]).build();
                // execute() blocks until the response arrives, which is allowed here because
                // doInBackground runs off the main thread.
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray Jarray = Jobject.getJSONArray("STORIES_DATA");
                // Each pass overwrites the fields, so the last entry wins. With an empty array,
                // title stays "" rather than null, so onPostExecute still takes the success
                // branch.
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);

                    // This field shadows the activity's ID. The bookmark and like URLs built in
                    // onPostExecute's listeners therefore use the id returned by the server, while
                    // the detail URLs use the intent's item_id.
                    ID = object.getString("ID");
                    title = object.getString("title");
                    imageID_1 = object.getString("imageID_1");
                    meaning_2 = object.getString("meaning_2");
                    moral_story = object.getString("moral_story");


                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
                title = null;
            } catch (IOException e) {
                e.printStackTrace();
                title = null;
            }

            return title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // doInBackground returns null when the request or parsing failed; the content then
            // stays hidden.
            if (result != null) {
                // The activity-level copy is what the bookmark listener flips and what
                // load_book_mark reads.
                bookmark_sts = bookmarks_statusID;
                // A new listener replaces the old one on every successful load, including reloads
                // after a like.
                bookmark_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (bookmark_sts == 0) {
                            bookmark_sts = 1;
                        } else {
                            bookmark_sts = 0;
                        }

                        Pref pref = new Pref(StoriesDetail_Activity.this);
                        String userid = pref.get_userid();

                        // The chapterID here is the shadowing task field described above, and
                        // statusID is the value after the flip.
                        String url = new Webapis().BASE_URL + "BK_1_InsertAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + ID + "&statusID=" + String.valueOf(bookmark_sts) + "&forID=STORIES";
                        // The star image changes only if the response reports Status 1.
                        new Bookmarkapi().execute(url);
                    }
                });
                if (bookmarks_statusID == 1) {
                    bookmark_img.setImageResource(R.drawable.yellow_star);

                } else {
                    bookmark_img.setImageResource(R.drawable.white_new_star_star_new);
                }
                ttls.setText(title);

                moral_story_txt.setText(moral_story);
                meaning_2_txt.setText(meaning_2);

                app_func.picaso_simple(img1, imageID_1, R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
                llts_main.setVisibility(View.VISIBLE);

                // like_sts is an activity field that changes only on taps, so after LikeRequest's
                // reload the heart shows the value last sent.
                if (like_sts == 1) {
                    like_icn.setImageResource(R.drawable.red_heart);
                } else {
                    like_icn.setImageResource(R.drawable.light_heart_icn);
                }

                // The network is checked when the result is shown; when offline, no like listener
                // is attached and the exit dialog appears.
                if (app_func.isNetworkAvailable(StoriesDetail_Activity.this)) {


                    // Toggles the like state and sends it; LikeRequest then reloads the story
                    like_icn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (like_sts == 1) {
                                Pref pref = new Pref(StoriesDetail_Activity.this);
                                String userid = pref.get_userid();
                                String base_url = new Webapis().BASE_URL;

                                like_sts = 0;
                                new LikeRequest("0").execute(base_url + "PrepareLikeDisLike_API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + ID + "&statusID=0&forID=STORIES&typeID=LIKE");

                            } else {
                                Pref pref = new Pref(StoriesDetail_Activity.this);
                                String userid = pref.get_userid();
                                String base_url = new Webapis().BASE_URL;

                                like_sts = 1;
                                new LikeRequest("1").execute(base_url + "PrepareLikeDisLike_API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + ID + "&statusID=1&forID=STORIES&typeID=LIKE");
                            }
                        }
                    });


                } else {
                    internet_error();
                }
            } else {
                llts_main.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Reads bookmark_sts, which the click listener has already flipped: 1 shows the yellow star
     * and "Bookmarked"; any other value shows the white star and "Un-Bookmarked".
     */
    private void load_book_mark(String status) {

        if (bookmark_sts == 1) {
            bookmark_img.setImageResource(R.drawable.yellow_star);
            Toast.makeText(StoriesDetail_Activity.this, "Bookmarked", Toast.LENGTH_SHORT).show();
        } else {
            bookmark_img.setImageResource(R.drawable.white_new_star_star_new);
            Toast.makeText(StoriesDetail_Activity.this, "Un-Bookmarked", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends one like or unlike request, shows a toast chosen by the value sent, and then reloads
     * the story detail.
     */
    private class LikeRequest extends AsyncTask<String, String, String> {
        String likests = "", jsonData = "";

        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(StoriesDetail_Activity.this);
        String title = "";

        /**
         * Status stays 0 if the request or parsing fails. The toast in onPostExecute comes from
         * likests and is shown whatever the response held.
         */
        int like_statusID = 0, Status = 0;

        public LikeRequest(String likests) {
            this.likests = likests;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog, but a touch outside cannot.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... receivedString) {
            Log.d("strings", receivedString[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(receivedString[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                // This endpoint replies with a JSON array, unlike the detail endpoint's object;
                // the Status of the last element is kept.
                JSONArray jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Status = jsonObject.getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            if (likests.equalsIgnoreCase("1")) {
                Toast.makeText(StoriesDetail_Activity.this, "Story liked", Toast.LENGTH_SHORT).show();

            } else if (likests.equalsIgnoreCase("0")) {
                Toast.makeText(StoriesDetail_Activity.this, "Story un-liked", Toast.LENGTH_SHORT).show();
            }

            Pref pref = new Pref(StoriesDetail_Activity.this);
            String userid = pref.get_userid();

            // The content is hidden before the reload; GetDetailtask's onPreExecute hides it
            // again.
            llts_main.setVisibility(View.GONE);

            String url = new Webapis().BASE_URL + "Stories_DtlAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&statusID=1&ID=" + ID;

            if (app_func.isNetworkAvailable(StoriesDetail_Activity.this)) {
                new GetDetailtask().execute(url);
            } else {
                internet_error();
            }

        }
    }

    /**
     * Sends the flipped bookmark state and, on Status 1, lets load_book_mark update the star and
     * show a toast.
     */
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(StoriesDetail_Activity.this);
        /**
         * Status and Message keep these defaults on any failure, so onPostExecute then does
         * nothing.
         */
        int Status = 0;
        String Message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... receivedString) {
            Log.d("strings", receivedString[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(receivedString[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONArray jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // With several elements, the values from the last one are used.
                    Status = jsonObject.getInt("Status");
                    Message = jsonObject.getString("Message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (Status == 1) {
                load_book_mark(Message);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and its only button, Exit, finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StoriesDetail_Activity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StoriesDetail_Activity.this.finish();
            }
        });
        builder.create().show();
    }
}
