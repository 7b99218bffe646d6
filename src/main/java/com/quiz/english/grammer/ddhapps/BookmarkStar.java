package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.softlabsindia.custom.Pref;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The bookmark star of a detail screen (GK_Learn_Detail, LearnbyGIF_DETAIL): each tap stores or
 * removes the user's bookmark of the item under its forID with BK_1_InsertAPI.php, and once the
 * server confirms (Status 1) the star turns yellow or blue.
 */
class BookmarkStar implements View.OnClickListener {
    final Activity screen;
    final ImageView star;
    final String examid, moduleID, chapterID, forID;
    int bookmark_sts;

    BookmarkStar(Activity screen, ImageView star, boolean marked, String examid, String moduleID, String chapterID, String forID) {
        this.screen = screen;
        this.star = star;
        this.examid = examid;
        this.moduleID = moduleID;
        this.chapterID = chapterID;
        this.forID = forID;
        show(marked);
    }

    /** Takes the item's bookmark state, as the screen learns it, and shows it. */
    void show(boolean marked) {
        bookmark_sts = marked ? 1 : 0;
        star.setImageResource(marked ? R.drawable.yellow_star : R.drawable.blue_star);
    }

    @Override
    public void onClick(View v) {
        int status = bookmark_sts == 0 ? 1 : 0;
        String url = new Webapis().BASE_URL + "BK_1_InsertAPI.php?userID=" + new Pref(screen).get_userid() + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + chapterID + "&statusID=" + status + "&forID=" + forID;
        new Bookmarkapi(status).execute(url);
    }

    private class Bookmarkapi extends AsyncTask<String, String, String> {
        ProgressDialog dialog = new ProgressDialog(screen);
        int requested;
        int Status = 0;

        Bookmarkapi(int requested) {
            this.requested = requested;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("url_is", strings[0]);
            try {
                Response responses = new OkHttpClient().newCall(new Request.Builder().url(strings[0]).build()).execute();
                JSONArray jsonArray = new JSONArray(responses.body().string());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Status = jsonArray.getJSONObject(i).getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (Status == 1) {
                show(requested == 1);
                Toast.makeText(screen, bookmark_sts == 1 ? "Bookmarked" : "Un-Bookmarked", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
