/*
 * Shows the learning modules of one exam as a list and opens the matching screen when a row is
 * tapped. onCreateView picks the exam id at postion from the passed list, checks the network and
 * starts LoadModules. LoadModules fetches modulesAPI.php for that exam on a background thread,
 * parses MODULES_DATA into DashboardModal rows and, back on the main thread, copies them into
 * dash_list. The adapter holds that same list object, so notifyDataSetChanged alone makes the new
 * rows appear. Each row's click handler checks the network again and starts an activity chosen by
 * the module's title, passing the title, module id and exam id.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Fragment;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.softlabsindia.custom.Appfunctions;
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

public class DashBoardFragment extends Fragment {
    ListView list_dash;
    /**
     * Filled only in LoadModules.onPostExecute; the adapter is given this same list object, so its
     * contents, not the reference, must change for the rows to refresh.
     */
    List<DashboardModal> dash_list = new ArrayList<>();
    DashboardListview adpts;
    Appfunctions app_func;
    /**
     * Exam id taken from list in onCreateView; every launched module screen receives it as the
     * examid extra.
     */
    String examid = "";
    /**
     * Exam ids indexed by postion; the fragment shows the modules of the entry at postion only.
     */
    ArrayList<String> list = new ArrayList<>();

    public DashBoardFragment() {

    }

    int postion;

    /**
     * list and postion are also kept in the arguments, so a fragment the system recreates through
     * the no-argument constructor reads them back in onCreateView.
     */
    public DashBoardFragment(int postion, ArrayList<String> list) {
        this.list = list;
        this.postion = postion;
        Bundle args = new Bundle();
        args.putInt("postion", postion);
        args.putStringArrayList("list", list);
        setArguments(args);
    }

    /**
     * Arguments win over the fields, so both ways of creating the fragment end with the same
     * postion and list. postion must be a valid index into list, or list.get throws before any
     * view is returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            postion = getArguments().getInt("postion");
            list = getArguments().getStringArrayList("list");
        }
        View rootview = inflater.inflate(R.layout.pager,
                container, false);
        list_dash = (ListView) rootview.findViewById(R.id.list_dash);
        // Set before the network check, so examid is filled even when offline.
        examid = list.get(postion);
        app_func = new Appfunctions();
        if (app_func.isNetworkAvailable(getActivity())) {
            Webapis webapis = new Webapis();
            // For an exam id of 5 the request goes to BASE_URL followed by
            // modulesAPI.php?statusID=1&examsID=5.
            new LoadModules().execute(webapis.BASE_URL + "modulesAPI.php?statusID=1&examsID=" + list.get(postion));
            // Assigning adpts after execute still works: onPreExecute runs here, but
            // onPostExecute, which calls adpts.notifyDataSetChanged, is posted to the main thread
            // and so runs only after this method has returned.
            adpts = new DashboardListview(getActivity(), dash_list);
            list_dash.setAdapter(adpts);
        } else {
            // Offline, no request is made and the list is left without an adapter.
            internet_error();
        }


        return rootview;
    }

    /**
     * setCancelable(false) means back or an outside tap cannot close the dialog; its one button
     * finishes the host activity, so the screen is left instead of staying on an empty list.
     */
    private void internet_error() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setCancelable(false);
        builder1.setTitle("Alert !");
        builder1.setMessage("Internet connection not available");
        builder1.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Finishing the host activity closes this fragment with it.
                        getActivity().finish();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private void show_toast() {
        Toast.makeText(getActivity(), "No screen available on zeplin", Toast.LENGTH_SHORT).show();
    }

    /**
     * Row adapter over the fragment's dash_list; getItem and getItemId both return the position
     * itself, not a DashboardModal, so getItem yields an Integer.
     */
    private class DashboardListview extends BaseAdapter {
        LayoutInflater inflater;
        Context ctx;
        List<DashboardModal> dash_list = new ArrayList<>();

        public DashboardListview(Activity activity, List<DashboardModal> dash_list) {
            ctx = activity;
            inflater = LayoutInflater.from(activity);
            // Stores the caller's list reference, not a copy, which is how later additions to the
            // fragment's dash_list reach this adapter.
            this.dash_list = dash_list;
        }

        @Override
        public int getCount() {
            return dash_list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int postion, View view, ViewGroup viewGroup) {
            // Each row is inflated with a null parent and filled from the DashboardModal at
            // postion.
            view = inflater.inflate(R.layout.dashboard_list_row, null);
            final DashboardModal mod;
            ImageView icns = (ImageView) view.findViewById(R.id.icns);
            PoppinsRegular ttls = (PoppinsRegular) view.findViewById(R.id.ttls);
            // Replaces the fragment's app_func; the click listener below reads that field when it
            // runs.
            app_func = new Appfunctions();
            mod = dash_list.get(postion);
            app_func.picaso_simple(icns, mod.getImg(), R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
            // toCamelCase reformats the server title for display only, e.g. ROOT WORDS becomes
            // Root Words with a trailing space; the click handler still compares the raw title
            // from mod.
            ttls.setText(toCamelCase(mod.getName()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on every tap, since it may have dropped after
                    // the list loaded; offline, the same exit dialog appears and nothing is
                    // started.
                    if (app_func.isNetworkAvailable(getActivity())) {
                        // Titles are matched case-insensitively against fixed strings, so the
                        // server must send one of these spellings, e.g. Root Words matches but
                        // Root-Words does not. The checks are independent ifs, and a title that
                        // matches none does nothing.
                        if (mod.getName().equalsIgnoreCase("Learn Words")
                                || mod.getName().equalsIgnoreCase("ROOT WORDS")) {
                            Intent intent = new Intent(getActivity(), Learn_Root_Words.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            // The scene-transition bundle lets the target activity run its window
                            // enter transition.
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Word Book")
                                || mod.getName().equalsIgnoreCase("WORD BOOK")) {
                            Intent intent = new Intent(getActivity(), WORD_Book.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("PREVIOUS YEAR & PRACTICE TEST")
                                || mod.getName().equalsIgnoreCase("PREVIOUS YEAR & PRACTICE TEST")) {
                            Intent intent = new Intent(getActivity(), PREVIOUS_YEAR_PRACTICEActivity.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("STORIES")
                                || mod.getName().equalsIgnoreCase("Stories")) {
                            Intent intent = new Intent(getActivity(), STORIES.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("SYNONYMS & ANTONYMS")
                                || mod.getName().equalsIgnoreCase("SYNONYMS & ANTONYMS")) {
                            Intent intent = new Intent(getActivity(), SYNONYMS_ANTONYMS.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("IDIOMS & PHARSES")
                                || mod.getName().equalsIgnoreCase("IDIOMS & PHARSES")) {
                            Intent intent = new Intent(getActivity(), Idioms.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("LEARN BY GIF")
                                || mod.getName().equalsIgnoreCase("LEARN BY GIF")) {
                            Intent intent = new Intent(getActivity(), Learn_By_GIF.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("COMPREHENSIONS") || mod.getName().equalsIgnoreCase("COMPREHENSIONS")) {
                            Intent intent = new Intent(getActivity(), ComprehensiveActivity.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("CURRENT AFFAIRS & GK")) {
                            Intent intent = new Intent(getActivity(), CurrentAfferc_Main.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }

                        // Unlike the other branches, NewsFeed gets the module id under the key
                        // moduleID and no ttls extra.
                        if (mod.getName().equalsIgnoreCase("NEWS FEED/ARTICLE")
                                || mod.getName().equalsIgnoreCase("NEWS FEED/ARTICLE")) {
                            Intent intent = new Intent(getActivity(), NewsFeed.class);
                            intent.putExtra("moduleID", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("GRAMMER") || mod.getName().equalsIgnoreCase("GRAMMER")) {
                            Intent intent = new Intent(getActivity(), Notes.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }

                        if (mod.getName().equalsIgnoreCase("PERSONALITY DEVELOPMENT")
                                || mod.getName().equalsIgnoreCase("PERSONALITY DEVELOPMENT")) {
                            Intent intent = new Intent(getActivity(), PersonalityDevelopmentMain.class);
                            intent.putExtra("ttls", mod.getName());
                            intent.putExtra("id", mod.getID());
                            intent.putExtra("examid", examid);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        }
                    } else {
                        internet_error();
                    }

                }
            });
            return view;
        }
    }

    /**
     * One module row. As a non-static inner class each instance belongs to a DashBoardFragment,
     * which LoadModules can supply because it is inner too. examID receives the JSON code field,
     * not the fragment's examid, and the click handlers use the fragment's examid.
     */
    public class DashboardModal {
        public String name;
        public String img;
        public String ID;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String examID;

        public String getExamID() {
            return examID;
        }

        public void setExamID(String examID) {
            this.examID = examID;
        }

        public DashboardModal(String name, String img, String ID, String examID) {
            this.name = name;
            this.img = img;
            this.ID = ID;
            this.examID = examID;
        }
    }

    /**
     * Fetches and parses the module list. Its dialog is built with getActivity() when the task is
     * constructed, so the task must be created while the fragment is attached.
     */
    public class LoadModules extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response response = null;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        /**
         * Title of the last parsed row, or empty if none was parsed; onPostExecute uses it as the
         * success flag.
         */
        String title = "";
        List<DashboardModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("please wait..");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            Log.d("dashboard", aurl[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(aurl[0])
                        .build();
                // A blocking call, allowed because doInBackground runs on a worker thread; a
                // network error arrives as IOException and leaves rows and title empty.
                response = client.newCall(request).execute();
                // The whole body is read as a string before parsing; a missing "MODULES_DATA"
                // array or field throws JSONException, which is only logged, and rows parsed
                // before it are still shown. They are collected here and put in dash_list in
                // onPostExecute, on the main thread that lays out the list.
                jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray Jarray = Jobject.getJSONArray("MODULES_DATA");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject object = Jarray.getJSONObject(i);
                    String id = object.getString("ID");
                    String code = object.getString("code");
                    // Overwritten on each row, so after the loop title holds the last row's title;
                    // with an empty MODULES_DATA array it stays empty and onPostExecute skips the
                    // update.
                    title = object.getString("title");
                    String imgs = object.getString("logoID");
                    // Name, image and id come from title, logoID and ID; the code value becomes
                    // the row's examID.
                    DashboardModal mod = new DashboardModal(title, imgs, id, code);
                    rows.add(mod);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned value equals the title field, which onPostExecute reads directly.
            return title;
        }

        @Override
        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            // Dismissed on every outcome, failure included.
            dialog.dismiss();
            // Skipped on failure or empty data, so the list keeps what it showed (nothing on a
            // first load) without a refresh.
            if (!title.equalsIgnoreCase("")) {
                // Cleared before each fill so a repeated run doesn't duplicate rows.
                dash_list.clear();
                dash_list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * Splits on single spaces and appends a space after every word, so the result ends in a space,
     * e.g. LEARN BY GIF becomes Learn By Gif followed by a space. Empty input returns unchanged;
     * an empty word from a leading or doubled space is passed on to toProperCase, which needs at
     * least one character.
     */
    public String toCamelCase(final String init) {
        if (init.length() == 0) {
            return init;
        }
        final StringBuilder ret = new StringBuilder(init.length());
        for (final String word : init.split(" ")) {
            ret.append(toProperCase(word)).append(" ");
        }
        return ret.toString();
    }

    /**
     * Upper-cases the first character and lower-cases the rest, e.g. pHARSES gives Pharses; s must
     * be non-empty, since substring(0, 1) throws on an empty string.
     */
    public String toProperCase(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }
}
