/*
 * Shows a list of wordbook entries fetched from a web endpoint for the exam and module this
 * fragment was given. onCreateView reads the two ids, binds BasicAdopter to the shared list, and
 * starts LoadCategories only when the network check passes. LoadCategories downloads and parses
 * the JSON on a worker thread, then swaps the parsed rows into list on the main thread and
 * notifies the adapter. Tapping a row opens Wordbook_Practices_Activity for that entry.
 */
package com.quiz.english.grammer.ddhapps;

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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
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

/**
 * A placeholder fragment containing a simple view.
 */
public class Practrice_PlaceholderFragment extends Fragment {
    /**
     * Empty until the two-argument constructor sets it; it also keeps both values in the
     * arguments, which a fragment the system recreates reads back in onCreateView.
     */
    String examid = "";
    String mod_id = "";

    /**
     * Calls setArguments at construction, before the fragment can be attached, so the ids reach
     * the arguments in time to be read back.
     */
    public Practrice_PlaceholderFragment(String examid, String mod_id) {
        super();
        this.examid = examid;
        this.mod_id = mod_id;
        Bundle args = new Bundle();
        args.putString("examid", examid);
        args.putString("mod_id", mod_id);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; examid and mod_id then come only from the
     * arguments bundle.
     */
    public Practrice_PlaceholderFragment() {
    }

    Appfunctions app_func;
    /**
     * The adapter holds this same list object, so it must be changed in place and only on the main
     * thread; assigning a new list would leave the adapter showing the old one.
     */
    List<ListModal> list = new ArrayList<>();
    BasicAdopter adpts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments the fields keep their "" defaults, and those empty values go into the
        // request URL.
        if (getArguments() != null) {
            examid = getArguments().getString("examid");
            mod_id = getArguments().getString("mod_id");
        }
        View rootView = inflater.inflate(R.layout.fragment_word__book, container, false);
        ListView lv = rootView.findViewById(R.id.list);
        // A new adapter is built on every view creation over the same field, so rows kept from an
        // earlier load show at once.
        adpts = new BasicAdopter(getActivity(), list);
        lv.setAdapter(adpts);
        app_func = new Appfunctions();
        Pref p =null;
        // With no network no request starts and the list shows whatever it already holds, which is
        // nothing on first creation.
        if (app_func.isNetworkAvailable(getActivity())) {
            p = new Pref(getActivity());
            String UserID = p.get_userid();
            Webapis webapis =new Webapis();
            String main_api = webapis.BASE_URL;
            // Example: user id "7", examid "3" and mod_id "12" give BASE_URL +
            // "Wordbook.php?statusID=1&typesID=1&userID=7&examsID=3&moduleID=12".
            new LoadCategories().execute(main_api + "Wordbook.php?statusID=1&typesID=1&userID=" + UserID + "&examsID=" + examid + "&moduleID=" + mod_id);
        }

        return rootView;
    }

    /**
     * Builds a non-cancelable dialog whose only button finishes the host activity, so the user
     * cannot dismiss it and stay.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Each instance collects into its own rows list and publishes it only in onPostExecute, so the
     * shared list is never touched from the worker thread.
     */
    @SuppressWarnings("deprecation")
    private class LoadCategories extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        /**
         * Built when the task object is created, which happens on the main thread in onCreateView
         * while the fragment is attached.
         */
        ProgressDialog dialog = new ProgressDialog(getActivity());
        List<ListModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait..");
            dialog.show();

        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(strings[0]);
                Request request = builder.build();

                // A blocking call, which is allowed here because doInBackground runs on a worker
                // thread.
                responses = client.newCall(request).execute();
                // The whole body is read into memory before parsing; a missing "CATEGORY_DATA"
                // array throws JSONException and keeps the rows parsed so far.
                jsonData = responses.body().string();

                JSONObject object = new JSONObject(jsonData);
                JSONArray array = object.getJSONArray("CATEGORY_DATA");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject js = array.getJSONObject(i);
                    // getString throws if any of these keys is absent, which stops the loop at
                    // that entry; entries already added stay.
                    String ID = js.getString("ID");
                    String code = js.getString("code");
                    String title = js.getString("title");
                    String logoID = js.getString("logoID");
                    ListModal model =new ListModal(ID,code,title,logoID);
                    rows.add(model);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // onPostExecute decides by rows, not by this string; after a network failure it is ""
            // and rows is empty.
            return jsonData;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed first, so the dialog closes even when nothing was parsed.
            dialog.dismiss();
            // An empty result skips the refresh and keeps the rows of an earlier load. Otherwise
            // they are replaced here, on the main thread, rather than kept alongside the new ones.
            if(rows.size()>0){
                list.clear();
                list.addAll(rows);
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * One wordbook entry; its ID becomes the next screen's module id and logoID is handed to the
     * image loader.
     */
    public class ListModal{
        public String ID;
        public String code;
        public String title;
        public String logoID;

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

        public ListModal(String ID, String code, String title, String logoID) {
            this.ID = ID;
            this.code = code;
            this.title = title;
            this.logoID = logoID;
        }
    }

    private class BasicAdopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<ListModal> list;

        public BasicAdopter(FragmentActivity activity, List<ListModal> list) {
            this.ctx = activity;
            inflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the ListModal, so callers must read rows through
            // list.get.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view passed in is not reused; each call inflates a new row.
            view = inflater.inflate(R.layout.word_book_cust_main_list, null);
            final ListModal model = list.get(i);
            PoppinsMedium title = view.findViewById(R.id.botom_text);
            ImageView img = view.findViewById(R.id.icns);
            title.setText(model.getTitle());
            // app_func is assigned in onCreateView, and rows are laid out only after that method
            // returns.
            app_func.picaso_simple(img,model.getLogoID(),R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ctx, Wordbook_Practices_Activity.class);
                    i.putExtra("examsID", examid);
                    // The module id sent on is the tapped row's ID, while examsID keeps the
                    // fragment's own examid.
                    i.putExtra("moduleID", model.getID());
                    i.putExtra("top_ttls", model.getTitle());
                    startActivity(i);
                }
            });

            return view;
        }
    }
}
