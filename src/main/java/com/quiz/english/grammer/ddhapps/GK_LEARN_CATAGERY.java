/*
 * Fragment that shows a grid of learning categories for one exam and module, linking to their
 * detail screens and to the bookmark list. The two-argument constructor stores the exam and module
 * ids in the arguments, and onCreateView reads them back. onCreateView then sets up the grid over
 * the shared list, wires the bookmark control, builds the learn URL from the stored user id and
 * starts Getdata_get. That task parses the GNKNOWLEDGE_DATA array off the main thread, then on the
 * main thread replaces the list contents and notifies the adapter. Tapping a cell opens
 * GK_Learn_Detail with the item's id and title.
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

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

public class GK_LEARN_CATAGERY extends Fragment {


String examid;
String modualid;
LinearLayout bookmark_llts;
Listviewadopter adpts;
/**
 * Public no-argument constructor needed so the system can re-create the fragment; examid and
 * modualid then come back from the arguments.
 */
public  GK_LEARN_CATAGERY(){

}


    /**
     * Keeps the ids in fields for immediate use and in the arguments bundle, which survives
     * re-creation through the no-argument constructor.
     */
    public GK_LEARN_CATAGERY(String examsID, String moduleID) {
    examid=examsID;
    modualid=moduleID;
    Bundle bundle=new Bundle();
    bundle.putString("examid",examsID);
    bundle.putString("modualid",moduleID);
    setArguments(bundle);


    }
    /**
     * The same list object is handed to the adapter, so the grid updates by refilling this list
     * and calling notifyDataSetChanged.
     */
    List<GNKNOWLEDGE_DATAModal> list=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // After re-creation the fields are empty, so the ids are taken from the arguments; with no
        // arguments they stay null, and the text null goes into the URL.
        if(getArguments()!=null){
            examid=getArguments().getString("examid");
            modualid=getArguments().getString("modualid");
        }
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_gk__learn__catagery, container, false);
        GridView lv=(GridView)view.findViewById(R.id.list);
        // The adapter is attached while list may still be empty; Getdata_get fills it later.
        adpts=new Listviewadopter(getActivity(),list);
        lv.setAdapter(adpts);
        bookmark_llts=(LinearLayout)view.findViewById(R.id.bookmark_llts);
        bookmark_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), GK_Catagery_Bookmark.class);
                intent.putExtra("moduleID",modualid);
                intent.putExtra("examid",examid);
                // GKLEARN_CATEGORY is the same source tag that item taps pass below, so the
                // bookmark screen sends it as forID and forwards it to the detail screen.
                intent.putExtra("sources","GKLEARN_CATEGORY");
                startActivity(intent);
            }
        });

        Pref pref=new Pref(getActivity());
        String   userID=pref.get_userid();
        Webapis url=new Webapis();
        // With userID 7, examid 3 and modualid 2, the request is BASE_URL +
        // GN-Learn-API.php?userID=7&examsID=3&moduleID=2&statusID=1&typeID=2.
        String strings=url.BASE_URL+"GN-Learn-API.php"+"?userID="+userID+"&examsID="+examid+"&moduleID="
                +modualid+"&statusID=1"+"&typeID=2";
        // A new task starts each time the view is created, for example when the fragment comes
        // back from the back stack.
        Getdata_get getdata_get=new Getdata_get();
        getdata_get.execute(strings);

        return view;

    }

    /**
     * In this code case_icon_fle is always filled with an empty string, and category is stored but
     * not shown in the grid.
     */
    public class GNKNOWLEDGE_DATAModal{
        String  ID;
        String  title;
        String  category;
        String  case_icon_fle;
        String  icon_fle;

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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCase_icon_fle() {
            return case_icon_fle;
        }

        public void setCase_icon_fle(String case_icon_fle) {
            this.case_icon_fle = case_icon_fle;
        }

        public String getIcon_fle() {
            return icon_fle;
        }

        public void setIcon_fle(String icon_fle) {
            this.icon_fle = icon_fle;
        }

        public GNKNOWLEDGE_DATAModal(String ID, String title, String category, String case_icon_fle, String icon_fle) {
            this.ID = ID;
            this.title = title;
            this.category = category;
            this.case_icon_fle = case_icon_fle;
            this.icon_fle = icon_fle;
        }
    }

    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<GNKNOWLEDGE_DATAModal> list=new ArrayList<>();
        public Listviewadopter(Activity activity, List<GNKNOWLEDGE_DATAModal> list) {
          this.ctx=activity;
          this.list=list;
          this.inflater=LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new cell is inflated on every call and the view argument is not used.
            View view1=inflater.inflate(R.layout.gk_cat_llts_llts,null);
            PoppinsRegular name_lbl=(PoppinsRegular)view1.findViewById(R.id.name_lbl);
            ImageView icn=(ImageView)view1.findViewById(R.id.icon);
            final GNKNOWLEDGE_DATAModal mod=list.get(position);
            Appfunctions appfunctions=new Appfunctions();
            // Loads the item's icon_fle into the cell image through Appfunctions, passing
            // vocab_light_icns for both drawable arguments.
            appfunctions.picaso_simple(icn,mod.getIcon_fle(),R.drawable.vocab_light_icns,R.drawable.vocab_light_icns);
            name_lbl.setText(mod.getTitle());
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ctx, GK_Learn_Detail.class);
                    intent.putExtra("type_is",mod.getID());
                    intent.putExtra("examid",examid);
                    intent.putExtra("moduleID",modualid);
                    intent.putExtra("title",mod.getTitle());
                    intent.putExtra("source","GKLEARN_CATEGORY");
                    startActivity(intent);
                }
            });

            return view1;
        }
    }
    private class Getdata_get extends AsyncTask<String,String,String> {
        String jsonData = "";
        okhttp3.Response responses = null;
        /**
         * The dialog is built from getActivity() when the task is created in onCreateView, so the
         * fragment must be attached at that point.
         */
        ProgressDialog dialog=new ProgressDialog(getActivity());
        /**
         * title starts as an empty string and getString never returns null, so the value passed to
         * onPostExecute is never null.
         */
        String  title="";
        List<GNKNOWLEDGE_DATAModal> rows=new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = strings[0];
            Log.d("idoms",url);
            OkHttpClient Client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request requestto = builder
                    .url(url)
                    .build();
            try {
                responses = Client.newCall(requestto).execute();
                jsonData = responses.body().string();
                // The body must be a JSON object holding a GNKNOWLEDGE_DATA array whose items have
                // ID, title, category and icon_fle; a missing key throws JSONException and ends
                // parsing, keeping the rows read before it.
                JSONObject jsonObject=new JSONObject(jsonData);
                JSONArray data=jsonObject.getJSONArray("GNKNOWLEDGE_DATA");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                         String ID = item.getString("ID");
                         title = item.getString("title");
                         String category = item.getString("category");
                         String icon_fle = item.getString("icon_fle");

                        GNKNOWLEDGE_DATAModal modal=new GNKNOWLEDGE_DATAModal(ID,title,category,
                                "",icon_fle);
                        // Collected apart; the list the grid's adapter references is replaced
                        // on the main thread in onPostExecute.
                        rows.add(modal);

                    }
                Log.d("idoms jsonData",jsonData);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return title;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            dialog.dismiss();
            // Cleared on the main thread so repeated loads do not append duplicates.
            list.clear();
            list.addAll(rows);
            // Because result is never null, notifyDataSetChanged runs after every load; after a
            // failed request, the cleared list shows an empty grid.
            if(result!=null){

                adpts.notifyDataSetChanged();
            }
        }
    }
}
