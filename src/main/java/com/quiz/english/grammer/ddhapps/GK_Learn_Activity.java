/*
 * Shows a two-page tabbed screen for one exam and module. The activity reads the module, exam id
 * and type from its launching Intent, and SectionsPagerAdapter uses them to build a
 * PlaceholderFragment for page 0 and a GK_LEARN_CATAGERY for page 1. Two listeners keep the
 * ViewPager and the TabLayout in step, and a third recolors the app bar, the tab strip and the tab
 * labels for the selected page. PlaceholderFragment checks connectivity and then starts Getdata,
 * which fetches JSON off the main thread into its own rows list. onPostExecute copies those rows
 * into the list Listviewadopter already holds and refreshes it; a tapped row opens
 * GK_Learn_Detail, and the bookmark strip opens GK_Learn_Bookmark.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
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

public class GK_Learn_Activity extends SoftlabsBaseActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * These three ids are set from the Intent extras in onCreate before the adapter is built, and
     * getItem passes them into each page fragment as it is created.
     */
    String modualid;
    String type_is;
    String examid;
    AppBarLayout app_bar;
    LinearLayout llts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fade fade = new Fade();
        getWindow().setEnterTransition(fade);
        getWindow().setExitTransition(fade);
        setContentView(R.layout.activity_gk__learn_);
        app_bar=findViewById(R.id.appbar);
        llts=findViewById(R.id.llts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView close=findViewById(R.id.close);

        setSupportActionBar(toolbar);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getExtras() is used directly, so the activity must be started with extras. The type is
        // read under the key "typle_is" as spelled here, while the fragment stores it under
        // "type_is".
        modualid=getIntent().getExtras().getString("module");
        examid=getIntent().getExtras().getString("examid");
        type_is=getIntent().getExtras().getString("typle_is");

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Both directions are wired: page swipes move the tab indicator, and tab taps move the
        // pager. If either line is dropped, the two drift out of sync.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // getTabAt returns null when the tab is missing, and tabs are never added in code, so the
        // layout must already hold at least two tabs to match the pager's count of 2.
        tabLayout.getTabAt(0).setCustomView(R.layout.customtabs);
        tabLayout.getTabAt(1).setCustomView(R.layout.customtabs);
        tabLayout.setMinimumWidth(150);
        tabLayout.setSelected(true);

        final View tab1 =  tabLayout.getTabAt(0).getCustomView();
        View tab2 =  tabLayout.getTabAt(1).getCustomView();

        // name_is and name_is2 are final so the selection listener below can recolor them.
        final PoppinsMedium name_is = tab1.findViewById(R.id.tab_name_is);
        name_is.setText("Latest");


        final PoppinsMedium name_is2 = tab2.findViewById(R.id.tab_name_is);
        // Page 1's label starts in its unselected color because page 0 is shown first.
        name_is2.setText("Category");
        name_is2.setTextColor(Color.parseColor("#4e16ca"));

        // onTabSelected fires only when the selection changes, so the starting look of page 0
        // comes from the layout and the lines above, not from this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch sets the same three backgrounds and swaps which label is white, so
                // the two schemes mirror each other. A position other than 0 or 1 would match
                // neither branch and keep the previous colors.
                if (tab.getPosition()==0){
                    name_is.setTextColor(Color.WHITE);
                    name_is2.setTextColor(Color.parseColor("#4e16ca"));
                    app_bar.setBackgroundColor(Color.parseColor("#651fff"));
                    tabLayout.setBackgroundColor(Color.parseColor("#651fff"));
                    llts.setBackgroundColor(Color.parseColor("#651fff"));
                }
                else if (tab.getPosition()==1){
                    app_bar.setBackgroundColor(Color.parseColor("#0c8bc6"));
                    tabLayout.setBackgroundColor(Color.parseColor("#0c8bc6"));
                    llts.setBackgroundColor(Color.parseColor("#0c8bc6"));
                    name_is2.setTextColor(Color.WHITE);
                    name_is.setTextColor(Color.parseColor("#0a6893"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button closes the activity. The
     * fragment keeps its own copy, which finishes the host activity instead.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem
     * normally runs only the first time a position is needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds only the most recently created page, because every getItem call overwrites it.
         */
        Fragment fragment;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position==0){
                // Any position other than 0 gets the category page, which receives no type value.
                fragment=new PlaceholderFragment(examid,modualid,type_is);
            }
            else{
                fragment=new GK_LEARN_CATAGERY(examid,modualid);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    /**
     * The class is static, so it holds no reference to the activity. Its ids come from the
     * constructor or, after the framework recreates it, from the arguments Bundle.
     */
    public static class PlaceholderFragment extends Fragment {
        LinearLayout bookmark_llts;
        String examid;
        String modualid;
        String type_is;
        /**
         * This list is shared with Listviewadopter by reference. Getdata refills this same List
         * object, so the adapter must keep this object and not a copy.
         */
        List<GNKNOWLEDGE_DATA> list=new ArrayList<>();
        Listviewadopter adpts;
        Appfunctions app_func;


        /**
         * A no-argument constructor lets the framework recreate the fragment. Built this way,
         * examid, modualid and type_is come back from the arguments.
         */
        public PlaceholderFragment(){}
        public PlaceholderFragment(String examid,String modualid,String type_is){
            this.examid=examid;
            this.modualid=modualid;
            this.type_is=type_is;
            Bundle bundle=new Bundle();
            bundle.putString("examid",examid);
            bundle.putString("modualid",modualid);
            bundle.putString("type_is",type_is);
            setArguments(bundle);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Arguments take priority over the fields, so the values survive when the framework
            // rebuilds the fragment through the no-argument constructor.
            if(getArguments()!=null){
                examid=getArguments().getString("examid");
                modualid=getArguments().getString("modualid");
                type_is=getArguments().getString("type_is");
            }
            View rootView = inflater.inflate(R.layout.fragment_gk__learn_, container, false);
            ListView listView=rootView.findViewById(R.id.list);


            bookmark_llts=rootView.findViewById(R.id.bookmark_llts);
            app_func=new Appfunctions();

            // When there is no network, no click listener, fetch or adapter is set up, and the
            // exit dialog is the only thing that appears.
            if(app_func.isNetworkAvailable(getActivity())){
                bookmark_llts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent it=new Intent(getActivity(),GK_Learn_Bookmark.class);
                        // The keys "moduleID" and "examid" match the ones GK_Learn_Bookmark reads
                        // in its onCreate.
                        it.putExtra("moduleID",modualid);
                        it.putExtra("examid",examid);
                        startActivity(it);
                    }
                });
                String  userid=new Pref(getActivity()).get_userid();
                String  baseurl=new Webapis().BASE_URL;
                // The ids are joined straight into the query string. For example, examid 5,
                // modualid 7 and type_is 2 give
                // "...GN-Learn-API.php?userID=<id>&examsID=5&moduleID=7&statusID=1&typeID=2".
                new Getdata().execute(baseurl+"GN-Learn-API.php?userID="+userid+"&examsID="+examid+"&moduleID="+modualid+"&statusID=1&typeID="+type_is);
                // The adapter is attached as soon as execute() returns, before the background work
                // can finish. It first shows the empty list, and onPostExecute refreshes it.
                adpts=new Listviewadopter(getActivity(),list);
                listView.setAdapter(adpts);
            }
            else {
                internet_error();
            }

            return rootView;
        }
        /**
         * getActivity() is used both to build the dialog and in the button handler, so the
         * fragment must be attached when this runs.
         */
        private void internet_error() {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle("Alert !");
            builder.setMessage("Internet connection not available");
            builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * This is an inner class, so it reads and writes the enclosing fragment's list and adpts
         * directly.
         */
        private class Getdata extends AsyncTask<String, String, String> {
            String jsonData = "";
            Response responses = null;
            String ID;
            String title = "";
            String category;
            String icon_img;
            /**
             * Built when the task object is created, so getActivity() must already be
             * non-null at that point.
             */
            ProgressDialog dialog = new ProgressDialog(getActivity());
            /**
             * Only the background thread fills this list; the shared list is touched only in
             * onPostExecute.
             */
            List<GNKNOWLEDGE_DATA> rows=new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please wait...");
                dialog.show();

            }

            @Override
            protected String doInBackground(String... strings) {
                // Logs the full request URL, including the user id.
                Log.d("idoms", strings[0]);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(strings[0])
                        .build();
                try {
                    // Any IOException or JSONException, including a missing key partway through
                    // the array, is logged and swallowed. rows then keeps whatever was parsed
                    // before the failure.
                    responses = client.newCall(request).execute();
                    jsonData = responses.body().string();
                    JSONObject JO = new JSONObject(jsonData);
                    // Expects an object whose "GNKNOWLEDGE_DATA" key holds an array of objects,
                    // each with ID, title, category and icon_fle strings.
                    JSONArray jarry = JO.getJSONArray("GNKNOWLEDGE_DATA");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject object = jarry.getJSONObject(i);
                        ID = object.getString("ID");
                        title = object.getString("title");
                        category = object.getString("category");
                        icon_img = object.getString("icon_fle");
                        GNKNOWLEDGE_DATA item = new GNKNOWLEDGE_DATA(ID, title, category,icon_img);
                        rows.add(item);

                    }
                    Log.d("idoms jsonData", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returns the last parsed title, or the initial "" when nothing was parsed.
                // getString never yields null, so s is never null here and onPostExecute always
                // refreshes.
                return title;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.dismiss();
                // Replaced here, on the UI thread, so a repeat fetch replaces rows rather than
                // adding duplicates.
                list.clear();
                list.addAll(rows);
                if (s!=null){
                    adpts.notifyDataSetChanged();
                }

            }


        }

        /**
         * Holds one parsed row: the title and category text shown in a list row, the icon value
         * passed to the image loader, and the ID sent to the detail screen.
         */
        public class GNKNOWLEDGE_DATA{
            String ID;
            String title;
            String category;
            String icon_fle;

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

            public String getIcon_fle() {
                return icon_fle;
            }

            public void setIcon_fle(String icon_fle) {
                this.icon_fle = icon_fle;
            }

            public GNKNOWLEDGE_DATA(String ID, String title, String category, String icon_fle) {
                this.ID = ID;
                this.title = title;
                this.category = category;
                this.icon_fle = icon_fle;
            }
        }
        /**
         * Reads from the fragment's shared list, so notifyDataSetChanged alone is enough to show
         * new rows.
         */
        private class Listviewadopter extends BaseAdapter {
            List<GNKNOWLEDGE_DATA> list;
            Context ctx;
            LayoutInflater inflater;

            public Listviewadopter(Activity ctx, List<GNKNOWLEDGE_DATA> list) {
                this.ctx = ctx;
                this.list = list;
                inflater = LayoutInflater.from(ctx);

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
            public View getView(int position, View view, ViewGroup viewGroup) {
                // A fresh row is inflated on every call and the recycled view is ignored, so no
                // view state carries over from one position to another.
                view = inflater.inflate(R.layout.gk_learn_llts, null);

              ImageView ttl_pic=view.findViewById(R.id.logo);
                PoppinsMedium ttl=view.findViewById(R.id.ttl);
                final PoppinsMedium cat1=view.findViewById(R.id.cat_cat);
                final GNKNOWLEDGE_DATA mod = list.get(position);
                ttl.setText(mod.getTitle());
                cat1.setText(mod.getCategory());
                // Loads the row icon into ttl_pic, passing R.drawable.vocab_light_icns for both
                // drawable arguments.
                new Appfunctions().picaso_simple(ttl_pic,mod.getIcon_fle(),R.drawable.vocab_light_icns,R.drawable.vocab_light_icns);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(ctx,GK_Learn_Detail.class);
                        // The row's ID is sent under the "type_is" key. The source
                        // "GKLEARN_LATEST" matches the forID that the bookmark screen queries
                        // with.
                        i.putExtra("type_is",mod.getID());
                        i.putExtra("examid",examid);
                        i.putExtra("moduleID",modualid);
                        i.putExtra("title",mod.getTitle());
                        i.putExtra("source","GKLEARN_LATEST");
                        startActivity(i);


                    }
                });

                return view;

            }
        }
    }

}
