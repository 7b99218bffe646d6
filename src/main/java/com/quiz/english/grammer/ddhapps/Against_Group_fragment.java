/*
 * Shows the group-discussion answers for one question in a vertical list and lets the user like,
 * dislike or bookmark each answer, or open Thanks_Confirm to post. onCreateView restores the
 * identifiers, binds the adapter to the shared list field, builds the details URL and starts
 * LoadAnswers. LoadAnswers fetches and parses the answers off the UI thread and swaps them into
 * list. LikeRequest and Bookmark each send one GET and, when the reply's Status is 1, start a new
 * LoadAnswers, so counts and star icons always come from the server rather than being changed
 * locally. Each task shows a progress dialog from onPreExecute until onPostExecute.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Against_Group_fragment extends Fragment {
    /**
     * The one list shared by the adapter and LoadAnswers; it is changed only in
     * LoadAnswers.onPostExecute on the UI thread, and the adapter reads it for both the item count
     * and binding.
     */
    List<GroupRModal> list = new ArrayList<>();
    Appfunctions app_func;
    PoppinsMedium no_data;
    /**
     * examsID, moduleID and ID go into every request URL; ID is sent as ID in the details call and
     * as chapterID in the like and bookmark calls.
     */
    String examsID, moduleID, ID, type;
    String title;
    /**
     * The arguments are kept in fields and also in the arguments Bundle, from which onCreateView
     * reads them back when the fragment is recreated through the empty constructor.
     */
    public Against_Group_fragment(String examid, String modualid, String ques_id, String ttls) {
        examsID = examid;
        moduleID = modualid;
        ID = ques_id;
        title = ttls;
        Bundle bundle = new Bundle();
        bundle.putString("examsID", examid);
        bundle.putString("moduleID", modualid);
        bundle.putString("ID", ques_id);
        bundle.putString("title", ttls);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the fragment; the fields are then filled from the arguments
     * in onCreateView.
     */
    public Against_Group_fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the fields, so the same values are used whether the fragment came
        // from the four-argument constructor or from a recreation.
        if (getArguments() != null) {
            examsID = getArguments().getString("examsID");
            moduleID = getArguments().getString("moduleID");
            ID = getArguments().getString("ID");
            title = getArguments().getString("title");
        }
        View v = inflater.inflate(R.layout.fragment_against__group_fragment, container, false);
        RecyclerView favoritelist = (RecyclerView) v.findViewById(R.id.recycler_view_hori);
        RegularButton post_btn = (RegularButton) v.findViewById(R.id.post_btn);
        app_func = new Appfunctions();
        no_data = (PoppinsMedium) v.findViewById(R.id.no_data);
        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same identifiers and title to Thanks_Confirm with type fixed to "2";
                // nothing is read back from that screen here.
                Intent intent = new Intent(getActivity(), Thanks_Confirm.class);
                intent.putExtra("examid", examsID);
                intent.putExtra("modualid", moduleID);
                intent.putExtra("ques_id", ID);
                intent.putExtra("type", "2");
                intent.putExtra("title", title);

                startActivity(intent);
            }
        });
        // The adapter gets the same list object that LoadAnswers later clears and refills, so
        // notifyDataSetChanged alone is enough to show new rows.
        top_adpts = new TopHeaderAdopter(getActivity(), list);
        favoritelist.setAdapter(top_adpts);
        favoritelist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        favoritelist.getLayoutManager().scrollToPosition(0);
        // The user id is read from Pref for each request instead of being cached, so this URL and
        // every one built in the click handlers use the value stored at that moment.
        String user_id = new Pref(getActivity()).get_userid();
        // Values are concatenated into the query as they are; statusID=1 and forID=2 are fixed
        // here and repeated word for word in the reloads after a like or bookmark.
        String BASE_URL = new Webapis().BASE_URL +"group_discussion_DtlAPI.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&ID="+ID+"&statusID=1&forID=2";
        new LoadAnswers().execute(BASE_URL);

        return v;
    }

    /**
     * Assigned in onCreateView before any task starts; LoadAnswers.onPostExecute calls
     * notifyDataSetChanged on it.
     */
    TopHeaderAdopter top_adpts;

    /**
     * Binds each GroupRModal to an hr_recycler_llts row and turns taps on like, unlike and the
     * star into server requests; it never edits a row's model itself and relies on the reload that
     * follows a Status of 1.
     */
    public class TopHeaderAdopter extends RecyclerView.Adapter<TopHeaderAdopter.ViewHolder> {
        /**
         * Status sent by the last star tap, shared by all rows; it is recomputed from the tapped
         * row's model before each use.
         */
        String book_sts = "0";
        List<GroupRModal> mod_list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            PoppinsRegular book_count, name_is, answers;
            PoppinsMedium like_count, un_like_count;
            ImageView like, unlike, bookmark;

            public ViewHolder(View v) {
                super(v);
                book_count = v.findViewById(R.id.book_count);
                name_is = v.findViewById(R.id.name_is);
                answers = v.findViewById(R.id.answers);
                like_count = v.findViewById(R.id.like_count);
                un_like_count = v.findViewById(R.id.un_like_count);
                like = v.findViewById(R.id.like);
                unlike = v.findViewById(R.id.unlike);
                bookmark = v.findViewById(R.id.bookmark);
            }
        }

        public TopHeaderAdopter(Activity ctx, List<GroupRModal> list) {
            this.ctx = ctx;
            this.mod_list = list;
        }

        private Context ctx;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.hr_recycler_llts, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // mod is final so each listener captures the model bound at this moment; when the
            // holder is rebound, new listeners with the new model replace them.
            final GroupRModal mod = list.get(position);
            holder.book_count.setText(mod.getBook_count() + "");
            holder.name_is.setText(mod.getUserNAME() + " (" + mod.getDateID() + ")");
            holder.answers.setText(mod.getAnswer());

            holder.like_count.setText("" + mod.getLike_count());
            holder.un_like_count.setText(mod.getUn_like_count() + "");
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String user_id = new Pref(getActivity()).get_userid();
                    // The like and dislike URLs differ only in typeID; chapter_recID names the
                    // answer by its recID and chapterID carries the question ID.
                    String url = new Webapis().BASE_URL + "PrepareLikeDisLike_API.php?userID=" + user_id + "&examsID=" + examsID + "&moduleID=" + moduleID + "&chapterID=" + ID + "&chapter_recID=" + mod.getRecID() + "&statusID=1&forID=GROUP_DISCUSSION&typeID=LIKE";
                    new LikeRequest().execute(url);
                }
            });
            holder.unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String user_id = new Pref(getActivity()).get_userid();
                    String url = new Webapis().BASE_URL + "PrepareLikeDisLike_API.php?userID=" + user_id + "&examsID=" + examsID + "&moduleID=" + moduleID + "&chapterID=" + ID + "&chapter_recID=" + mod.getRecID() + "&statusID=1&forID=GROUP_DISCUSSION&typeID=DIS_LIKE";
                    new LikeRequest().execute(url);
                }
            });
            // The yellow star means bookmarked (status 1); any other value shows the blue star.
            if (mod.getBookmarks_statusID() == 1) {
                holder.bookmark.setImageResource(R.drawable.yellow_star);
            } else {
                holder.bookmark.setImageResource(R.drawable.star_blue_root_word);
            }
            holder.bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String user_id = new Pref(getActivity()).get_userid();
                    // Toggles the status: a row at 0 requests 1, and any other status requests 0.
                    // For example, a bookmarked row (1) sends statusID=0.
                    if (mod.getBookmarks_statusID() == 0) {
                        book_sts = "1";
                    } else {
                        book_sts = "0";
                    }
                    String url = new Webapis().BASE_URL + "insert-BKS-API.php?userID=" + user_id + "&examsID=" + examsID + "&moduleID=" + moduleID + "&chapterID=" + ID + "&chapter_recID=" + mod.getRecID() + "&statusID=" + book_sts + "&forID=GROUP_DISCUSSION";
                    // The icon changes only after the reload that Bookmark starts on success
                    // brings back the new status.
                    new Bookmark().execute(url);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the outer list, which is the same object as mod_list, so the count matches
            // what onBindViewHolder reads.
            return list.size();
        }
    }

    /**
     * Sends one like or dislike GET and reports the server's Status; its dialog is built from
     * getActivity() when the task object is created, so the task must be created while the
     * fragment is attached.
     */
    private class LikeRequest extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        String title = "";
        /**
         * Stays 0 unless a reply element is parsed, so a network or JSON failure or an empty array
         * leaves 0 and no reload follows.
         */
        int Status = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("idoms", params[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request req = new Request.Builder().url(params[0]).build();
                // execute() blocks until the reply arrives, which is allowed because
                // doInBackground runs off the UI thread.
                responses = client.newCall(req).execute();
                jsonData = responses.body().string();
                JSONArray Jarray = new JSONArray(jsonData);
                // Each element overwrites Status and title, so only the last element counts; for
                // example [{"Status":0},{"Status":1}] yields 1.
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Status = object.getInt("Status");
                    title = object.getString("Message");
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Reads the field set in doInBackground rather than parsing s; both hold the same
            // value.
            if (Status == 1) {
                String user_id = new Pref(getActivity()).get_userid();
                // Rebuilds the same URL as onCreateView so the refreshed list shows the new like
                // and dislike counts.
                String BASE_URL = new Webapis().BASE_URL +"group_discussion_DtlAPI.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&ID="+ID+"&statusID=1&forID=2";
                new LoadAnswers().execute(BASE_URL);
            }
        }
    }

    /**
     * Works like LikeRequest and differs only in the URL it is given; a Status of 1 starts the
     * same reload.
     */
    private class Bookmark extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        String title = "";
        int Status = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("idoms", params[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request req = new Request.Builder().url(params[0]).build();
                responses = client.newCall(req).execute();
                jsonData = responses.body().string();
                JSONArray Jarray = new JSONArray(jsonData);
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    Status = object.getInt("Status");
                    title = object.getString("Message");
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if (Status == 1) {
                String user_id = new Pref(getActivity()).get_userid();
                String BASE_URL = new Webapis().BASE_URL +"group_discussion_DtlAPI.php?userID="+user_id+"&examsID="+examsID+"&moduleID="+moduleID+"&ID="+ID+"&statusID=1&forID=2";
                new LoadAnswers().execute(BASE_URL);
            }
        }
    }


    /**
     * Fetches the answers, reads the GROUPDISCUSSION_DATA array into its own rows list in the
     * background and publishes it on the UI thread.
     */
    private class LoadAnswers extends AsyncTask<String, String, String> {
        /**
         * Kept apart from the shared list so the background thread never touches what the adapter
         * is reading.
         */
        List<GroupRModal> rows = new ArrayList<>();
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        String IDs = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            no_data.setVisibility(View.GONE);
            // IDs stays this empty literal unless a row is parsed, and onPostExecute uses that to
            // decide whether to show the no-data label.
            IDs = "";
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("idoms", params[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request req = new Request.Builder().url(params[0]).build();
                responses = client.newCall(req).execute();
                jsonData = responses.body().string();
                // The reply must be an object holding the GROUPDISCUSSION_DATA array; a missing
                // key or bad JSON throws JSONException, which is logged and keeps any rows read
                // before it.
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray Jarray = Jobject.getJSONArray("GROUPDISCUSSION_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    // IDs ends up as the last row's ID and is what doInBackground returns.
                    IDs = object.getString("ID");
                    String recID = object.getString("recID");
                    String answer = object.getString("answer");
                    String dateID = object.getString("dateID");
                    String timeID = object.getString("timeID");
                    String userNAME = object.getString("userNAME");
                    // The bookmark status is the only field read as an int; the like and dislike
                    // counts stay strings as received.
                    int bookmarks_statusID = object.getInt("bookmarks_statusID");
                    String like_countID = object.getString("like_countID");
                    String dislike_countID = object.getString("dislike_countID");
                    String countID = object.getString("countID");
                    GroupRModal mod = new GroupRModal(IDs, recID, answer, dateID, timeID, userNAME,
                            bookmarks_statusID, like_countID, dislike_countID, countID);
                    rows.add(mod);
                }

                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Returns the empty literal when no row was parsed, for example after an empty array
            // or a failed request.
            return IDs;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The rows read in the background replace the adapter's list here, on the UI thread,
            // and the adapter is told even when the reload brought no rows.
            list.clear();
            list.addAll(rows);
            top_adpts.notifyDataSetChanged();
            // s is the same "" literal that IDs was reset to when nothing was parsed, which shows
            // no_data; once a row's ID was read, the label stays hidden.
            if (s != "") {
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
