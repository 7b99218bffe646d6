/*
 * Lists an exam's previous papers, fetched as JSON from a web API, and lets the user open one to
 * start it. onCreateView reads the ids, builds the request URL, starts a LoadDataList task and
 * attaches a Custadpts adapter to the shared list. The task downloads and parses on a worker
 * thread into its own rows list. Back on the UI thread it copies those rows into the shared list
 * and refreshes the adapter, or shows the empty message when its result is null. A row's attempt
 * button opens Previous_Praper_OnStart_screen with that paper's fields and the fragment's module
 * and exam ids, and onDestroy cancels any load still running.
 */
package com.quiz.english.grammer.ddhapps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsMedium;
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

public class Previous_Praper_Fragment extends Fragment {
    /**
     * The one list the adapter reads. Only onPostExecute changes it, so it stays empty until the
     * first load ends.
     */
    List<PYPAPERS_Modal> list = new ArrayList<>();
    Custadpts adpts;
    /**
     * The module, exam and status ids. They are sent as moduleID, examsID and statusID, and mod_is
     * and exam_id are passed on again when a paper is opened.
     */
    String mod_is,exam_id,type_is;
    /**
     * Kept so onDestroy can cancel the load. It is null until onCreateView runs.
     */
    LoadDataList task;

    PoppinsRegular no_data;
    /**
     * Used when the system re-creates the fragment. The ids then come only from the restored
     * arguments read in onCreateView.
     */
    public  Previous_Praper_Fragment(){
        // BLANK CONTRUCTOR
    }
    /**
     * Stores the three query ids used to build the request URL, also as arguments so that a
     * fragment the system re-creates with the no-argument constructor gets them back.
     */
    @SuppressLint("ValidFragment")
    public Previous_Praper_Fragment(String mod,String exam_ids,String type){
        this.mod_is = mod;
        this.exam_id = exam_ids;
        this.type_is = type;
        Bundle bundle = new Bundle();
        bundle.putString("mod_is", mod);
        bundle.putString("exam_id", exam_ids);
        bundle.putString("type_is", type);
        setArguments(bundle);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take precedence over the constructor fields, so a re-created fragment queries
        // with the same ids as the first one.
        if (getArguments() != null) {
            mod_is = getArguments().getString("mod_is");
            exam_id = getArguments().getString("exam_id");
            type_is = getArguments().getString("type_is");
        }
        View rootView = inflater.inflate(R.layout.fragment_previous__praper_, container, false);
        ListView listView  = rootView.findViewById(R.id.list);
        no_data = rootView.findViewById(R.id.no_data);
        String user_id = new Pref(getActivity()).get_userid();
        // Values are joined in as they are. For example, exam_id "7", mod_is "3" and type_is "1"
        // end with "&examsID=7&moduleID=3&statusID=1".
        String url = new Webapis().BASE_URL+"PyPapersAPI.php?userID="+user_id+"&examsID="+exam_id+"&moduleID="+mod_is+"&statusID="+type_is;
        // A new task is made each time the view is built. Its dialog is created from getActivity()
        // when the task object is constructed, so the fragment must be attached at this point.
        task = new LoadDataList();
        task.execute(url);
        // The adapter is set after execute, yet no rows are missed: the list only changes in
        // onPostExecute, which runs later on this same UI thread.
        listView.setAdapter(adpts = new Custadpts(getActivity(),list));
        return rootView;
    }

    /**
     * A load still running when the screen goes is cancelled and its dialog closed, so the dialog
     * does not outlive the activity's window.
     */
    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel(true);
            task.dialog.dismiss();
        }
        super.onDestroy();
    }



    /**
     * Takes the request URL as its only parameter and returns the title of the last parsed row, or
     * null when no row was parsed. onPreExecute and onPostExecute run on the UI thread;
     * doInBackground runs on a worker thread.
     */
    private class LoadDataList  extends AsyncTask<String,String,String> {
        String jsonData = "";
        Response responses = null;
        /**
         * Created with the fragment's activity when the task is constructed. It is shown in
         * onPreExecute and closed in onPostExecute or onDestroy.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());
        /**
         * Set from each row as it is parsed. It stays null if the request or the parse fails
         * before the first row, and onPostExecute treats that as no data.
         */
        String title = null;
        List<PYPAPERS_Modal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            // Hides the empty message before the load, so it only appears after a load that found
            // nothing.
            no_data.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("idoms",strings[0]);
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                // Blocks this worker thread until the server answers. A network failure goes to
                // the IOException catch with title still null.
                responses = okHttpClient.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject object = new JSONObject(jsonData);
                // A missing "PYPAPERS_DATA" key throws JSONException. The loop is then skipped,
                // and rows already added before a mid-array failure are still shown.
                JSONArray array = object.getJSONArray("PYPAPERS_DATA");
                // Every entry must carry every key read below, because getString throws on a
                // missing key.
                for(int i =0;i<array.length();i++){
                    JSONObject obs = array.getJSONObject(i);
                    String ID =obs.getString("ID");
                    String imageID =obs.getString("imageID");
                    title = obs.getString("title");
                    String testLG = obs.getString("testLG");
                    String examPATERN = obs.getString("examPATERN");
                    String title = obs.getString("title");
                    String timeID = obs.getString("timeID");
                    String totalMARKS = obs.getString("totalMARKS");
                    String CorrectANSWER =obs.getString("CorrectANSWER");
                    String penalityANS=obs.getString("penalityANS");
                    String generalINSTRUCTIONS = obs.getString("generalINSTRUCTIONS");
                    String attempt_case = obs.getString("attempt_case");
                    String result_case = obs.getString("result_case");
                    String noq = obs.getString("noq");


                  // The constructor's argument order differs from the order the keys are read:
                  // title comes second and testLG fourth, and attempt_case, result_case and noq
                  // come last.
                  PYPAPERS_Modal modal = new PYPAPERS_Modal(ID,title,imageID,testLG,examPATERN,
                          timeID,totalMARKS,CorrectANSWER,penalityANS,generalINSTRUCTIONS,attempt_case,
                          result_case,noq);
                  // Rows are collected apart and replace the list the adapter holds in
                  // onPostExecute, on the UI thread, so the list view never reads a list in change.
                  rows.add(modal);
                }
                // Logged only when the whole array parsed without an exception.
                Log.d("idoms jsonData",jsonData);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // For three entries titled "A", "B" and "C" this returns "C". For an empty array it
            // returns null, which shows the empty message.
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Cleared here rather than before the fetch, so a reload never shows rows from a
            // previous run appended to new ones.
            list.clear();
            list.addAll(rows);
            // Both branches refresh the adapter, and only a null result adds the empty message.
            // With an empty array, the list is cleared and no_data is shown.
            if(s!=null){
                adpts.notifyDataSetChanged();
            }else{
                adpts.notifyDataSetChanged();
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Wraps the list it is given, which is the fragment's own list, so rows copied in by
     * onPostExecute appear after notifyDataSetChanged.
     */
    private class Custadpts extends BaseAdapter{

        Context ctx;
        LayoutInflater inflater;
        List<PYPAPERS_Modal> list;
        public Custadpts(FragmentActivity c, List<PYPAPERS_Modal> ary){
            this.ctx = c;
            inflater = LayoutInflater.from(c);
            this.list = ary;
        }

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call; the recycled view passed in is not reused.
            View row = inflater.inflate(R.layout.pre_paper_cust_list_row, null);
            final PYPAPERS_Modal mod = list.get(i);
            PoppinsMedium titles = row.findViewById(R.id.ttls);
            titles.setText(mod.getTitle());
            PoppinsLight attemp_bt = row.findViewById(R.id.attemped_now_btn);
            PoppinsLight seeresult =row.findViewById(R.id.see_result);
            // The button labels are the server's attempt_case and result_case strings as received.
            attemp_bt.setText(mod.getAttempt_case());
            seeresult.setText(mod.getResult_case());
            // The colour follows the label, ignoring case. "Attempt" gets the orange background
            // and any other text gets green; for the result button, "See Result" gets green and
            // anything else orange.
            if(mod.getAttempt_case().equalsIgnoreCase("Attempt"))
                attemp_bt.setBackgroundResource(R.drawable.pre_test_orangre_bgs_bgs);
            else
                attemp_bt.setBackgroundResource(R.drawable.green_btn_bgs);

            if(mod.getResult_case().equalsIgnoreCase("See Result"))
                seeresult.setBackgroundResource(R.drawable.green_btn_bgs);
            else
                seeresult.setBackgroundResource(R.drawable.pre_test_orangre_bgs_bgs);

            // Only the attempt button gets a click listener in this adapter.
            attemp_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These extra names must match the keys Previous_Praper_OnStart_screen reads
                    // with getString. A key it reads that is absent shows there as null.
                    Intent i  = new Intent(ctx,Previous_Praper_OnStart_screen.class);
                    i.putExtra("testLG", mod.getTestLG());
                    i.putExtra("examPATERN", mod.getExamPATERN());
                    i.putExtra("timeID", mod.getTimeID());
                    i.putExtra("totalMARKS", mod.getTotalMARKS());
                    i.putExtra("CorrectANSWER",  mod.getCorrectANSWER());
                    i.putExtra("penalityANS",  mod.getPenalityANS());
                    i.putExtra("generalINSTRUCTIONS",  mod.getGeneralINSTRUCTIONS());
                    i.putExtra("noq",  mod.getNoq());
                    i.putExtra("title",mod.getTestLG());
                    i.putExtra("moduleID",mod_is);
                    i.putExtra("examid",exam_id);
                    // The paper's ID travels as chapterID, which the start screen forwards to the
                    // test screen.
                    i.putExtra("chapterID",mod.getID());
                    startActivity(i);
                }
            });


            return row;
        }
    }

    /**
     * One paper's fields, all kept as strings exactly as the JSON gave them. Rows are built only
     * in doInBackground.
     */
    public  class PYPAPERS_Modal{
        public  String ID;
        public  String title;
        public  String imageID;
        public  String examPATERN;
        public  String timeID;
        public  String totalMARKS;
        public  String CorrectANSWER;
        public  String penalityANS;
        public  String generalINSTRUCTIONS;
        String testLG;
        String attempt_case;
        String result_case;
        String noq;


        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageID() {
            return imageID;
        }

        public void setImageID(String imageID) {
            this.imageID = imageID;
        }

        public String getExamPATERN() {
            return examPATERN;
        }

        public void setExamPATERN(String examPATERN) {
            this.examPATERN = examPATERN;
        }

        public String getTimeID() {
            return timeID;
        }

        public void setTimeID(String timeID) {
            this.timeID = timeID;
        }

        public String getTotalMARKS() {
            return totalMARKS;
        }

        public void setTotalMARKS(String totalMARKS) {
            this.totalMARKS = totalMARKS;
        }

        public String getCorrectANSWER() {
            return CorrectANSWER;
        }

        public void setCorrectANSWER(String correctANSWER) {
            CorrectANSWER = correctANSWER;
        }

        public String getPenalityANS() {
            return penalityANS;
        }

        public void setPenalityANS(String penalityANS) {
            this.penalityANS = penalityANS;
        }

        public String getGeneralINSTRUCTIONS() {
            return generalINSTRUCTIONS;
        }

        public void setGeneralINSTRUCTIONS(String generalINSTRUCTIONS) {
            this.generalINSTRUCTIONS = generalINSTRUCTIONS;
        }

        public String getTestLG() {
            return testLG;
        }

        public void setTestLG(String testLG) {
            this.testLG = testLG;
        }

        public String getAttempt_case() {
            return attempt_case;
        }

        public void setAttempt_case(String attempt_case) {
            this.attempt_case = attempt_case;
        }

        public String getResult_case() {
            return result_case;
        }

        public void setResult_case(String result_case) {
            this.result_case = result_case;
        }

        public String getNoq() {
            return noq;
        }

        public void setNoq(String noq) {
            this.noq = noq;
        }

        /**
         * attemp, results and nos fill attempt_case, result_case and noq.
         */
        public PYPAPERS_Modal(String ID, String title, String imageID, String testLG, String examPATERN,
                              String timeID, String totalMARKS, String CorrectANSWER, String penalityANS,
                              String generalINSTRUCTIONS, String attemp, String results,String nos ) {
            this.ID = ID;
            this.title = title;
            this.imageID = imageID;
            this.examPATERN = examPATERN;
            this.timeID = timeID;
            this.totalMARKS = totalMARKS;
            this.CorrectANSWER = CorrectANSWER;
            this.penalityANS = penalityANS;
            this.generalINSTRUCTIONS = generalINSTRUCTIONS;
            this.testLG =testLG;
            this.attempt_case = attemp;
            this.result_case = results;
            this.noq = nos;
        }
    }
}
