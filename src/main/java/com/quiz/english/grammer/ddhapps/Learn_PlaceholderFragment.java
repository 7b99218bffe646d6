/*
 * Fragment that fetches a list of word-book categories from Wordbook.php for one exam and module
 * and shows each as a title with an icon. The exam and module IDs travel in the arguments bundle,
 * so onCreateView can restore them even when the fragment is re-created through the no-argument
 * constructor. LoadCategories parses the response off the main thread into its own rows, then
 * swaps them into the list that BasicAdopter reads. Tapping a row opens Wordbook_Grid for that
 * category. Without a network connection, an alert lets the user only close the host activity.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class Learn_PlaceholderFragment extends Fragment
    {
    BasicAdopter adpts;
    Appfunctions app_func;
    TextView no_data;
    /**
     * The same list object the adapter reads; only onPostExecute changes its contents.
     */
    List<ListModal> list = new ArrayList<>();
    String examsID = "",modualid;

    /**
     * The no-argument constructor leaves modualid null and examsID "". A fragment the system
     * re-creates through it reads both back from its arguments in onCreateView.
     */
    public Learn_PlaceholderFragment()
    {}

    /**
     * Stores the IDs both in fields and in the arguments bundle, which onCreateView reads back.
     */
    public Learn_PlaceholderFragment(String examsID, String modualid)
    {
        this.examsID = examsID;
        this.modualid = modualid;
        Bundle bundle = new Bundle();
        bundle.putString("examsID", examsID);
        bundle.putString("modualid", modualid);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments take precedence over the fields, so a re-created fragment gets the IDs it was
        // first built with.
        if (getArguments() != null)
        {
            examsID = getArguments().getString("examsID");
            modualid = getArguments().getString("modualid");
        }
        View rootView = inflater.inflate(R.layout.fragment_word__book, container, false);
        ListView lvs = (ListView) rootView.findViewById(R.id.list);
        no_data = (TextView) rootView.findViewById(R.id.no_data);
        adpts = new BasicAdopter(getActivity(), list);
        lvs.setAdapter(adpts);
        app_func = new Appfunctions();
        if (app_func.isNetworkAvailable(getActivity()))
        {
            Pref pref = new Pref(getActivity());
            String userid = pref.get_userid();
            Webapis ws = new Webapis();
            // With userid u, examsID e and modualid m this is BASE_URL +
            // "Wordbook.php?statusID=1&typesID=1&userID=u&examsID=e&moduleID=m".
            String url = ws.BASE_URL + "Wordbook.php?statusID=1&typesID=1&userID="+userid+"&examsID="+examsID+"&moduleID="+modualid;
            LoadCategories task = new LoadCategories();
            task.execute(url);
        }
        else
        {
            internet_error();
        }
        // no_data is hidden here and is not shown again anywhere in this class.
        no_data.setVisibility(View.GONE);
        return rootView;
    }
    /**
     * The dialog cannot be cancelled, and its only button finishes the host activity, not just the
     * fragment.
     */
    private void internet_error()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle("Alert !");
        dialog.setMessage("Internet connection not available");
        dialog.setPositiveButton("Exit", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    getActivity().finish();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }
    /**
     * Renders one row per category from the fragment's list, which it holds by reference.
     */
    private class BasicAdopter extends BaseAdapter
    {
        Context ctx;
        LayoutInflater inflater;
        List<ListModal> list;

        public BasicAdopter(FragmentActivity fragmentActivity, List<ListModal> list)
        {
            ctx = fragmentActivity;
            inflater = LayoutInflater.from(fragmentActivity);
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, boxed, rather than the ListModal at that position.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View row, final ViewGroup parent)
        {
            // Inflates a new row on every call and does not reuse the row argument.
            row = inflater.inflate(R.layout.word_book_cust_main_list, null);
            final ListModal mod = list.get(position);
            final PoppinsMedium title_cust = (PoppinsMedium) row.findViewById(R.id.botom_text);
            final ImageView logoID_cust = (ImageView) row.findViewById(R.id.icns);

            title_cust.setText(mod.getTitle());
            app_func.picaso_simple(logoID_cust, mod.getLogoID(), R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);

            row.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {

                            // Passes the category title, its ID as pro_id, and examsID; modualid
                            // is not passed on.
                            Intent intent = new Intent(ctx, Wordbook_Grid.class);
                            intent.putExtra("title", mod.getTitle());
                            intent.putExtra("pro_id", mod.getID());
                            intent.putExtra("examsID",examsID);
                            startActivity(intent);
                        }
                    });
            return row;
        }

    }
    /**
     * Loads categories in the background into rows, then replaces the fragment's list with them on
     * the main thread.
     */
    private class LoadCategories extends AsyncTask<String, String, String>
    {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog;
        List<ListModal> rows = new ArrayList<>();

        public LoadCategories()
        {
            // getActivity() is called here, so the task has to be created while the fragment is
            // attached.
            dialog = new ProgressDialog(getActivity(), R.style.TransparentProgressDialog);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... url)
        {
            try
            {
                OkHttpClient client = new OkHttpClient();
                Request req = new Request.Builder().url(url[0]).build();
                responses = client.newCall(req).execute();
                jsonData = responses.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                // The response must hold a CATEGORY_DATA array whose elements each have ID, code,
                // title and logoID. A missing field throws JSONException and stops the loop early.
                JSONArray Jarray = Jobject.getJSONArray("CATEGORY_DATA");
                for (int i = 0; i < Jarray.length(); i++)
                {
                    JSONObject object = Jarray.getJSONObject(i);
                    String ID = "", code = "", title = "", logoID = "";
                    ID = object.getString("ID");
                    code = object.getString("code");
                    title = object.getString("title");
                    logoID = object.getString("logoID");
                    ListModal mod = new ListModal(ID, code, title, logoID);
                    // Collected here; the list the ListView reads changes only in onPostExecute.
                    rows.add(mod);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // Returns the raw body, or "" if the request failed before reading it. onPostExecute
            // does not use the value.
            return jsonData;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            // The list is cleared on the main thread, so each load replaces the old rows.
            list.clear();
            list.addAll(rows);
            // The adapter is refreshed only when rows arrived. With an empty result it is not
            // notified, even though the list was cleared.
            if (list.size() > 0)
            {
                adpts.notifyDataSetChanged();
            }
        }
    }
    /**
     * One category row. code is stored but not displayed or passed on; logoID feeds the row icon.
     */
    public class ListModal
    {
        public String ID;

        public String getID()
        {
            return ID;
        }

        public void setID(String ID)
        {
            this.ID = ID;
        }

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getLogoID()
        {
            return logoID;
        }

        public void setLogoID(String logoID)
        {
            this.logoID = logoID;
        }

        public String code;
        public String title;
        public String logoID;

        public ListModal(String ID, String code, String title, String logoID)
        {
            this.ID = ID;
            this.code = code;
            this.title = title;
            this.logoID = logoID;
        }
    }

}
