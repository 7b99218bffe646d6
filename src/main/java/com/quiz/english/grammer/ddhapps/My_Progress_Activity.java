/*
 * Shows a full-screen progress screen with two swipeable tabs, course progress and quiz progress,
 * kept in step with a TabLayout whose custom tab labels turn blue when selected and grey
 * otherwise. Each tab is a fragment that holds a list of cards. The fragment hands that same list
 * object to its BaseAdapter, so rows added later appear once the adapter is notified. Each
 * fragment checks connectivity when its view is built and shows a blocking dialog whose button
 * finishes the host activity. Each fragment also has an AsyncTask that fetches JSON from a URL,
 * builds the cards off the main thread, and then updates the list and the score views on the main
 * thread. After setup, the activity opens a non-cancelable notice whose only button closes it.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.circleprogress.DonutProgress;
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

/**
 * Hosts the pager and tabs; app_func is created in onCreate but not otherwise read here.
 */
public class My_Progress_Activity extends AppCompatActivity {
    Appfunctions app_func;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because requesting a window feature
        // after content is added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my__progress_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func = new Appfunctions();

        ImageView close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The two listeners link the tabs and the pager in both directions: swiping moves the tab
        // indicator, and tapping a tab changes the page.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // The tabs must already exist at indexes 0 and 1, since getTabAt returns null for a
        // missing index. The custom views must be set before the findViewById calls below, which
        // look inside the TabLayout for views that only these layouts provide.
        tabLayout.getTabAt(0).setCustomView(R.layout.customtabs);
        tabLayout.getTabAt(1).setCustomView(R.layout.tab_custom_sec);

        tabLayout.setSelectedTabIndicatorHeight(10);
        tabLayout.setMinimumWidth(150);

        tabLayout.setSelected(true);

        // These TextViews live inside the tab custom views, so they are found through tabLayout
        // rather than through the activity root.
        final  PoppinsMedium  name_is=(PoppinsMedium) tabLayout.findViewById(R.id.tab_name_is);
        name_is.setText("Course Progress");
        final  PoppinsMedium  name_is_sec=(PoppinsMedium) tabLayout.findViewById(R.id.tab_name_is_sec);
        name_is_sec.setText("Quiz Progress");

        // The starting colours match tab 0 being selected. The listener below repeats the same
        // pairing on every later tab change.
        name_is.setTextColor(Color.parseColor("#0b8ac5"));
        name_is_sec.setTextColor(Color.parseColor("#9b9b9b"));

        mViewPager.setCurrentItem(0);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0c8bc6"));
        // Registered after ViewPagerOnTabSelectedListener, so both run on each selection. This one
        // only swaps the label colours: the selected label becomes "#0b8ac5" and the other becomes
        // "#9b9b9b".
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                Fragment myFragment;
                if (tab.getPosition() == 0) {

                    name_is.setTextColor(Color.parseColor("#0b8ac5"));
                    name_is_sec.setTextColor(Color.parseColor("#9b9b9b"));
                    myFragment = new PlaceholderFragment();


                }
                else
                {
                    name_is_sec.setTextColor(Color.parseColor("#0b8ac5"));
                    name_is.setTextColor(Color.parseColor("#9b9b9b"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Fragment myFragment= new PlaceholderFragment();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dialog is non-cancelable, so back and outside taps do not close it. Its Exit button
        // finishes the activity, which leaves the tabs visible only behind the dialog.
        alerts_error();
    }

    /**
     * Course progress tab.
     */
    public static class PlaceholderFragment extends Fragment {
        Appfunctions app_func;
        PoppinsMedium sts_res;
        ProgressBar pro1,pro2,pro3;
        /**
         * The adapter keeps this same list object, so GetProgress adds rows here rather than to a
         * copy.
         */
        List<COURSE_CARD> list = new ArrayList<COURSE_CARD>();
        CourseProgress adpts;

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_my__progress_, container, false);
            ListView list_s = (ListView)rootView.findViewById(R.id.list);

            pro1=(ProgressBar)rootView.findViewById(R.id.progressBar1);
            pro2=(ProgressBar)rootView.findViewById(R.id.progressBar2);
            pro3=(ProgressBar)rootView.findViewById(R.id.progressBar3);
            sts_res=(PoppinsMedium)rootView.findViewById(R.id.sts_is);

            app_func = new Appfunctions();

            // The adapter is stored in adpts so that GetProgress can call notifyDataSetChanged
            // after the shared list changes.
            list_s.setAdapter(adpts = new CourseProgress(getActivity(),list));

            Pref pref = new Pref(getActivity());
            String user_id= pref.get_userid();
            Webapis apis = new Webapis();
            String BASE_URL= apis.BASE_URL;

            // If no network is available, the exit dialog is shown, but the empty view is still
            // returned so the pager can attach it.
            boolean IfConnected = app_func.isNetworkAvailable(getActivity());
            if (!IfConnected)
            {
                internet_error();
            }
            return rootView;
        }

        /**
         * Renders one progress row per card from the shared list. getItem and getItemId both
         * return the position rather than the card.
         */
        private class CourseProgress extends BaseAdapter {
            Context ctx;
            LayoutInflater inflater;
            List<COURSE_CARD> list;

            public CourseProgress( FragmentActivity my_progress_activity, List<COURSE_CARD> list) {

                this.ctx = my_progress_activity;
                this.list=list;
                this.inflater = LayoutInflater.from(ctx);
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new row, so no view state carries over from another
                // position.
                View rowView = inflater.inflate(R.layout.my_progress_llts,null);
                PoppinsMedium ttls = (PoppinsMedium)rowView.findViewById(R.id.ttls);
                PoppinsMedium count_per = (PoppinsMedium)rowView.findViewById(R.id.count_per);
                PoppinsMedium bottom_ttls = (PoppinsMedium)rowView.findViewById(R.id.bottom_ttls);
                ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);

                COURSE_CARD item = list.get(position);

                // With the max fixed at 100, percentageID is used as a percentage directly. For
                // example, 45 fills the bar to 45 and sets the label to "45%".
                progressBar.setMax(100);
                progressBar.setProgress(item.getPercentageID());
                bottom_ttls.setText(item.getTitle_bottom());
                ttls.setText(item.getTitle());
                count_per.setText(item.getPercentageID()+"%");

                LinearLayout trending_llts = (LinearLayout)rowView.findViewById(R.id.trending_llts);

                // Only the first row shows trending_llts. GONE on the other rows also removes the
                // space it would take.
                if (position==0)
                {
                    trending_llts.setVisibility(View.VISIBLE);
                }
                else
                {
                    trending_llts.setVisibility(View.GONE);
                }

                return rowView;
            }
        }

        /**
         * Card model with title, bottom title and percentage. As a non-static inner class, each
         * instance needs an enclosing PlaceholderFragment, which GetProgress supplies.
         */
        public class COURSE_CARD {
            String title;
            String title_bottom;
            int percentageID;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_bottom() {
                return title_bottom;
            }

            public void setTitle_bottom(String title_bottom) {
                this.title_bottom = title_bottom;
            }

            public int getPercentageID() {
                return percentageID;
            }

            public void setPercentageID(int percentageID) {
                this.percentageID = percentageID;
            }

            public COURSE_CARD(String title, String title_bottom,int percentageID) {
                this.title = title;
                this.title_bottom = title_bottom;
                this.percentageID = percentageID;

            }
        }

        /**
         * Fetches the course JSON for the URL passed to execute. The ProgressDialog is built when
         * the task object is created, so the fragment must be attached to an activity at that
         * moment.
         */
        private class GetProgress extends AsyncTask<String, String, String> {



            Response responses;
            String jsonData = "";
            String title = null;
            int top_perID=0;
            List<COURSE_CARD> rows = new ArrayList<>();
            ProgressDialog dialog =  new ProgressDialog(getActivity());
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                responses = null;
                dialog.setMessage("Please wait...");
                dialog.show();
            }

            @Override
            protected String doInBackground(String... strings) {
                // execute must receive at least one argument, or indexing strings[0] throws
                // ArrayIndexOutOfBoundsException.
                String url = strings[0];
                Log.d("idoms", strings[0]);
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    responses = client.newCall(builder.url(url).build()).execute();
                    // body().string() reads the whole response into memory, and the body can be
                    // consumed only once.
                    jsonData = responses.body().string();
                    JSONObject Jobject = new JSONObject(jsonData);
                    // A missing "top_perID" or "COURSE_CARD" key throws JSONException, which is
                    // caught below. In that case top_perID stays 0 and rows stays empty.
                    top_perID = Jobject.getInt("top_perID");
                    JSONArray Jarray = Jobject.getJSONArray("COURSE_CARD");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);
                        title = object.getString("title");
                        String title_bottom = object.getString("title_bottom");
                        int percentageID = object.getInt("percentageID");


                        COURSE_CARD item = new COURSE_CARD(title, title_bottom, percentageID);
                        // Cards are collected on the worker thread and added to the adapter's list
                        // in onPostExecute, on the main thread, before notifyDataSetChanged.
                        rows.add(item);

                    }


                    Log.d("idoms jsonData", jsonData);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The result is the title of the last card read, so it is null only when no card's
                // title was read. That happens with an empty array or a failure before the first
                // card. If a failure comes midway, the result is non-null and the rows parsed so
                // far are kept.
                return title;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                dialog.dismiss();
                // Rows are appended to whatever the list already holds. Because this runs before
                // the null check, an empty rows list leaves the list unchanged.
                list.addAll(rows);
                if (result != null) {
                    adpts.notifyDataSetChanged();
                    // The score is shown as "score/100", for example "47/100".
                    sts_res.setText(top_perID+"/100");

                    // Exactly one of the three bars gets a coloured drawable and the other two get
                    // red_pro_bar. For example, 20 colours pro1 with new_red_pro_bar, 50 colours
                    // pro2 with orange_pr_bar, and 80 colours pro3 with green_pro_bar. A score of
                    // 61 satisfies both later tests, but the orange branch is checked first and
                    // wins. Negative scores land in the first branch, and any score above 61 lands
                    // in the third.
                    if (top_perID<=33)
                    {
                        Drawable customDrawable = getResources().getDrawable(R.drawable.new_red_pro_bar);
                        pro1.setProgressDrawable(customDrawable);

                        Drawable r_drawable = getResources().getDrawable(R.drawable.red_pro_bar);
                        pro2.setProgressDrawable(r_drawable);
                        pro3.setProgressDrawable(r_drawable);

                    }
                    else if (top_perID>=34 && top_perID<=61)
                    {
                        Drawable customDrawable = getResources().getDrawable(R.drawable.orange_pr_bar);
                        pro2.setProgressDrawable(customDrawable);

                        Drawable r_drawable = getResources().getDrawable(R.drawable.red_pro_bar);
                        pro1.setProgressDrawable(r_drawable);
                        pro3.setProgressDrawable(r_drawable);

                    }
                    else if (top_perID>=61)
                    {
                        Drawable customDrawable = getResources().getDrawable(R.drawable.green_pro_bar);
                        pro3.setProgressDrawable(customDrawable);

                        Drawable r_drawable = getResources().getDrawable(R.drawable.red_pro_bar);
                        pro1.setProgressDrawable(r_drawable);
                        pro2.setProgressDrawable(r_drawable);

                    }


                }
            }

        }

        /**
         * Fragment version of the offline dialog. Exit finishes the host activity, not just this
         * fragment.
         */
        private void internet_error() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setCancelable(false);

            alertDialog.setTitle("Alert !");
            alertDialog.setMessage("Internet connection not available");
            alertDialog.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getActivity().finish();

                }
            });

            alertDialog.create().show();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so the
     * fragment field holds whichever fragment was built most recently.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter{
        Appfunctions app_func;
        public SectionsPagerAdapter(FragmentManager fm){
            super(fm);
        }

        Object fragment = null;

        @Override
        public int getCount() {
            // Two pages, matching the two tabs that receive custom views in onCreate.
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            if (i== 0)
            {fragment = new PlaceholderFragment();}
            else{ fragment = new QuizProgressFragment();}
            return (Fragment)fragment;

        }
    }

    /**
     * Quiz progress tab. It follows the same pattern as the course tab but reads "QUIZS_CARD" and
     * shows the overall score on a DonutProgress instead of three bars.
     */
    public  static class QuizProgressFragment extends Fragment{
        Appfunctions app_func;
        DonutProgress donnut;
        /**
         * COURSE_CARD here refers to this fragment's own nested class, not the one inside
         * PlaceholderFragment.
         */
        List<COURSE_CARD> list = new ArrayList<COURSE_CARD>();
        CourseProgress adpts;

        public QuizProgressFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.quiz_progress_llts, container, false);
            ListView list_s = (ListView)rootView.findViewById(R.id.list);
            donnut=(DonutProgress)rootView.findViewById(R.id.donut_progress);

            // Like the course tab, the adapter shares this list object, so onPostExecute changes
            // it in place before notifying.
            list_s.setAdapter(adpts = new CourseProgress(getActivity(),list));

            Pref pref = new Pref(getActivity());
            String user_id= pref.get_userid();
            Webapis apis = new Webapis();
            String BASE_URL= apis.BASE_URL;

            app_func = new Appfunctions();

            boolean IfConnected = app_func.isNetworkAvailable(getActivity());
            if (!IfConnected)
            {
                internet_error();
            }
            return rootView;
        }

        private class CourseProgress extends BaseAdapter {
            Context ctx;
            LayoutInflater inflater;
            List<COURSE_CARD> list;

            public CourseProgress( FragmentActivity my_progress_activity, List<COURSE_CARD> list) {

                this.ctx = my_progress_activity;
                this.list=list;
                this.inflater = LayoutInflater.from(ctx);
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
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = inflater.inflate(R.layout.my_progress_llts,null);
                PoppinsMedium ttls = (PoppinsMedium)rowView.findViewById(R.id.ttls);
                PoppinsMedium count_per = (PoppinsMedium)rowView.findViewById(R.id.count_per);
                PoppinsMedium bottom_ttls = (PoppinsMedium)rowView.findViewById(R.id.bottom_ttls);
                ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);

                COURSE_CARD item = list.get(position);

                progressBar.setMax(100);
                progressBar.setProgress(item.getPercentageID());
                bottom_ttls.setText(item.getTitle_bottom());
                ttls.setText(item.getTitle());
                count_per.setText(item.getPercentageID()+"%");

                LinearLayout trending_llts = (LinearLayout)rowView.findViewById(R.id.trending_llts);

                if (position==0)
                {
                    trending_llts.setVisibility(View.VISIBLE);
                }
                else
                {
                    trending_llts.setVisibility(View.GONE);
                }

                return rowView;
            }
        }

        public class COURSE_CARD {
            String title;
            String title_bottom;
            int percentageID;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_bottom() {
                return title_bottom;
            }

            public void setTitle_bottom(String title_bottom) {
                this.title_bottom = title_bottom;
            }

            public int getPercentageID() {
                return percentageID;
            }

            public void setPercentageID(int percentageID) {
                this.percentageID = percentageID;
            }

            public COURSE_CARD(String title, String title_bottom,int percentageID) {
                this.title = title;
                this.title_bottom = title_bottom;
                this.percentageID = percentageID;

            }
        }

        /**
         * Same fetch-and-parse flow as the course task, with the same rule that a null result
         * means no card title was read.
         */
        private class GetProgress extends AsyncTask<String, String, String> {



            Response responses;
            String jsonData = "";
            String title = null;
            int top_perID=0;
            List<COURSE_CARD> rows = new ArrayList<>();
            ProgressDialog dialog =  new ProgressDialog(getActivity());
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                responses = null;
                dialog.setMessage("Please wait...");
                dialog.show();

            }

            @Override
            protected String doInBackground(String... strings) {
                String url = strings[0];
                Log.d("idoms", strings[0]);
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    responses = client.newCall(builder.url(url).build()).execute();
                    jsonData = responses.body().string();
                    JSONObject Jobject = new JSONObject(jsonData);
                    top_perID = Jobject.getInt("top_perID");
                    // The array key differs from the course tab. A missing key throws
                    // JSONException, and the task then returns null.
                    JSONArray Jarray = Jobject.getJSONArray("QUIZS_CARD");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);
                        title = object.getString("title");
                        String title_bottom = object.getString("title_bottom");
                        int percentageID = object.getInt("percentageID");


                        COURSE_CARD item = new COURSE_CARD(title, title_bottom, percentageID);
                        rows.add(item);

                    }


                    Log.d("idoms jsonData", jsonData);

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
                // Unlike the course tab, the list is touched only when a title was parsed, so a
                // failed fetch keeps the rows already shown.
                if (result != null) {
                    // The list is emptied here so that running the task again replaces the rows
                    // instead of appending to them.
                    list.clear();
                    list.addAll(rows);
                    adpts.notifyDataSetChanged();
                    // The donut receives the raw score. For example, top_perID 72 sets progress
                    // 72.
                    donnut.setProgress(top_perID);

                }
            }

        }

        private void internet_error() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setCancelable(false);

            alertDialog.setTitle("Alert !");
            alertDialog.setMessage("Internet connection not available");
            alertDialog.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getActivity().finish();

                }
            });

            alertDialog.create().show();
        }

    }

    /**
     * Shown at the end of onCreate. It blocks the screen with a non-cancelable notice whose Exit
     * button finishes this activity.
     */
    private void alerts_error() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(My_Progress_Activity.this);

        alertDialog.setCancelable(false);

        alertDialog.setTitle("Alert !");
        alertDialog.setMessage("This option will be live soon");
        alertDialog.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        alertDialog.create().show();
    }
    /**
     * Activity-level offline dialog; Exit finishes this activity.
     */
    public void internet_error() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(false);

        alertDialog.setTitle("Alert !");
        alertDialog.setMessage("Internet connection not available");
        alertDialog.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();

            }
        });

        alertDialog.create().show();
    }
}
