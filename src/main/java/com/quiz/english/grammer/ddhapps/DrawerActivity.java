/*
 * Main dashboard screen: a full-screen activity with a navigation drawer, a side-menu list, a
 * banner pager that turns by itself, and a list of learning modules loaded from the server.
 * onCreate may first start another screen chosen by the "types" extra, then builds the views,
 * starts LoadDashboard and calls hit_the_api to send the messaging token to the backend.
 * LoadDashboard fills dash_list, the same list DashboardListview reads, and its row clicks send
 * get_id onward as "examid" to the module screens. The auto-managed Google API client is shared by
 * logout and the side menu's Logout row for sign-out.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.refactor.lib.colordialog.ColorDialog;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velrilor.Apiclient;
import com.velrilor.GitHubService;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.DashboardModal;
import com.softlabsindia.custom.PoppinsRegular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for the NavigationView menu and as the Google API client's
 * connection-failure callback.
 */
public class DrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Helper for opening screens, loading images and checking the network; it is replaced in
     * onCreate and again on every DashboardListview.getView call, so click handlers use whichever
     * instance was set last.
     */
    Appfunctions app_func;
    ListView list_dash;
    /**
     * Course id taken from the "get_ids" extra in onCreate and passed as "examid" to the quiz
     * screen; hit_the_api declares a local variable with the same name that hides this field.
     */
    String get_id = "";
    /**
     * Side-menu labels, kept in step with imgs_list: the row at index i shows name_list[i] with
     * imgs_list[i], so both lists must have the same length.
     */
    ArrayList<String> name_list = new ArrayList<>();
    ArrayList<Integer> imgs_list = new ArrayList<>();
    /**
     * Rows of the module list; LoadDashboard clears and refills it, and DashboardListview reads
     * this same list object.
     */
    List<DashboardModal> dash_list = new ArrayList<>();
    DashboardListview adpts;
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;
    /**
     * Built with enableAutoManage in onCreate, so it connects and disconnects with the activity's
     * lifecycle; both sign-out paths pass it to GoogleSignInApi.signOut.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Copy of get_id taken once in onCreate; the module screens receive it as their "examid"
     * extra.
     */
    String examid = "";
    /**
     * Only its size is read, by SectionsPagerAdapter.getCount; the four entries added in onCreate
     * give the banner pager four pages.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Builds the Retrofit instance that apiService is created from, and also supplies the request
     * headers for update_fcm.
     */
    Apiclient client;
    GitHubService apiService;
    // Advances the banner pager; cancelled in onDestroy.
    Timer timer = new Timer();

    /**
     * Order matters here: window features come before setContentView, the header is added before
     * the adapter is set, and apiService exists before hit_the_api runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because the platform throws if
        // features are requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // With no extras at all getExtras() returns null, and with no "types" key the value is
            // null; in both cases the NullPointerException lands in the empty catch, so no screen
            // is forwarded and setup goes on.
            String types = getIntent().getExtras().getString("types");

            // These checks are separate ifs rather than an else-if chain, so a value such as
            // "Stories News" starts both STORIES and NewsFeed; this activity still builds itself
            // behind them.
            if (types.toString().contains("Stories")) {
                Intent ints = new Intent(this, STORIES.class);
                startActivity(ints);
            }
            if (types.toString().contains("News")) {
                Intent ints = new Intent(this, NewsFeed.class);
                startActivity(ints);
            }
            if (types.toString().contains("Comprehension")) {
                Intent ints = new Intent(this, ComprehensiveActivity.class);
                startActivity(ints);
            }
            if (types.toString().contains("Other")) {
                Intent ints = new Intent(this, DrawerActivity.class);
                startActivity(ints);
            }
            if (types.toString().contains("Quiz")) {
                Intent levels_tab = new Intent(this, VocabGuroActivity.class);
                // At this point get_id still holds its initial "", because "get_ids" is only read
                // further down.
                levels_tab.putExtra("examid", get_id);
                startActivity(levels_tab, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
        } catch (Exception e) {

        }


        // The course chosen in SelectCaurseActivity comes as "get_ids"; without it get_id stays "".
        if (getIntent().hasExtra("get_ids")) {
            get_id = getIntent().getStringExtra("get_ids");
        }
        // From here on examid and get_id hold the same value; the quiz tile reads get_id and the
        // module rows read examid.
        examid = get_id;


        // Explode is set as both enter and exit transition; the makeSceneTransitionAnimation
        // bundles used in startActivity calls below play the exit side.
        Explode explode = new Explode();
        setContentView(R.layout.activity_drawer);
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);

        // apiService has to be created here, because hit_the_api at the end of onCreate calls
        // apiService.update_fcm.
        client = new Apiclient();
        apiService = client.get_retrofit().create(GitHubService.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func = new Appfunctions();
        list_dash = findViewById(R.id.list_dash);
        list_dash.setScrollContainer(false);
        dotsLayout = findViewById(R.id.layoutDots);
        // The toolbar button opens the drawer from the start edge, which is the same edge that
        // onBackPressed and the menu handlers close.
        Button img_act = findViewById(R.id.drawer_img_action);

        img_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // The quiz tile starts VocabGuroActivity with get_id as "examid" and a scene transition,
        // the same as the "Quiz" forward above.
        LinearLayout quiz_llts = findViewById(R.id.quiz_llts);
        quiz_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent levels_tab = new Intent(DrawerActivity.this, VocabGuroActivity.class);
                levels_tab.putExtra("examid", get_id);
                startActivity(levels_tab, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
            }
        });
        LinearLayout progress = findViewById(R.id.my_progress_llts);
        progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_func.open_screen(DrawerActivity.this, My_Progress_Activity.class);
            }
        });
        // The notification tile is set to GONE, so it takes no space and cannot be tapped; its
        // listener only takes effect if the visibility is changed.
        LinearLayout notification = findViewById(R.id.notification_llts);
        notification.setVisibility(View.GONE);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_func.open_screen(DrawerActivity.this, NotificationActivity.class);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Positions carry meaning: the Sidebarmenu click handler opens screens for index 1, 3 and
        // 4 and signs out for index 5, while index 0 and 2 only close the drawer, so inserting or
        // reordering labels changes what each row does.
        name_list.add("Night Mode");
        name_list.add("Rate & Review");
        name_list.add("Refer & Earn");
        name_list.add("Settings");
        name_list.add("Notifications");
        name_list.add("Logout");


        // Icons go in the same order as the labels above, because Sidebarmenu.getView reads both
        // lists at the same index.
        imgs_list.add(R.drawable.night_mode);
        imgs_list.add(R.drawable.rate__review);
        imgs_list.add(R.drawable.refer);
        imgs_list.add(R.drawable.settings);
        imgs_list.add(R.drawable.notificationsss);
        imgs_list.add(R.drawable.logout);
        ((ListView) findViewById(R.id.side_menu_list)).setAdapter(new Sidebarmenu(this, name_list, imgs_list));

        app_func = new Appfunctions();
        Webapis webapis = new Webapis();
        // The dashboard endpoint is built from Webapis.BASE_URL; LoadDashboard receives it as
        // strings[0].
        final String main_urls = webapis.BASE_URL + "dashboard.php";
        final LoadDashboard task = new LoadDashboard();
        // execute runs onPreExecute at once on the main thread (clearing dash_list and showing the
        // dialog), while onPostExecute is posted after onCreate returns, so adpts below already
        // exists when rows arrive and notifyDataSetChanged is called.
        task.execute(main_urls);

        // The header is inflated and added before setAdapter, because on older platform versions
        // ListView throws if a header is added after an adapter is set.
        LayoutInflater inflaters = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflaters.inflate(R.layout.dash_header, null, false);
        list_dash.addHeaderView(v);
        // The adapter keeps a reference to dash_list itself, so rows added later by LoadDashboard
        // appear after notifyDataSetChanged without a new adapter.
        adpts = new DashboardListview(this, dash_list);
        list_dash.setAdapter(adpts);

        // The pager lives inside the list header, so it is found through v and not through the
        // activity layout.
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);

        // With clipping off and 60 px of padding on each side, the edges of the neighbouring pages
        // stay visible on both sides of the current page.
        viewPager.setClipToPadding(false);
        // Set padding on pager to see adjacent items
        viewPager.setPadding(60, 0, 60, 0);
        // Set a margin between pages
        viewPager.setPageMargin(10);

        // Four entries give getCount 4; the reset at 4 in Update below assumes this count.
        list.add("0");
        list.add("1");
        list.add("2");
        list.add("3");

        // A one-element array lets the anonymous Runnable change the counter, since captured
        // locals must be effectively final.
        final int[] currentPage = {0};

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Post-increment shows pages 0, 1, 2, 3 on successive ticks; on the fifth tick the
                // counter is 4, is reset to 0, shows page 0 and becomes 1, so the cycle starts
                // again.
                if (currentPage[0] == 4) {
                    currentPage[0] = 0;
                }
                viewPager.setCurrentItem(currentPage[0]++, true);
            }
        };

        // Timer runs on its own thread, so each tick is posted to the main-thread Handler before
        // touching the pager. The first tick comes after 500 ms, then every 3000 ms, until
        // onDestroy cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 3000);


        // Pages 0 to 2 get the title "test"; page 3 gets "Question of the day" inside the adapter.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), "test");
        viewPager.setAdapter(mSectionsPagerAdapter);


        // All three callbacks of this listener have empty bodies.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage sends connection failures to onConnectionFailed of this activity, whose
        // body is empty.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, /* OnConnectionFailedListener */ this)
                .addApi(Auth.GOOGLE_SIGN_IN_API).build();

        // Runs last so that apiService and client already exist.
        hit_the_api();
    }

    /**
     * Gets the messaging token asynchronously; on success sends it with the stored user id to
     * update_fcm through make_call, and on failure only logs a warning.
     */
    void hit_the_api() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("ererere", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        String token = task.getResult();

                        // The callbacks do nothing with the result: success only reads the status
                        // code and failure is ignored, so a failed update is silent except for the
                        // dialog closing.
                        ResultResponses resp = new ResultResponses() {
                            @Override
                            public <T> void success(Response<T> response) {
                                response.code();
                            }

                            @Override
                            public <T> void onFailure(Call<T> call, Throwable throwable) {

                            }
                        };

                        SharedPreferences share_is = getSharedPreferences("user_login", MODE_PRIVATE);
                        // Falls back to "Guest" when no user id is stored, so the token is still
                        // sent for signed-out users.
                        String get_id = share_is.getString("id", "Guest");
                        make_call(resp, apiService.update_fcm(token, get_id, client.getHeaders()));
                    }
                });

    }

    /**
     * Shows a progress dialog, enqueues the call asynchronously and dismisses the dialog in both
     * outcomes; Retrofit on Android delivers these callbacks on the main thread, so resp may touch
     * views.
     */
    public <T> void make_call(ResultResponses resp, Call<T> call) {
        final ProgressDialog dialog = new ProgressDialog(this, R.style.TransparentProgressDialog);
        dialog.setMessage("");
        dialog.show();
        Log.d("uiiuuiui", call.request().url().toString());
        // onResponse fires for every HTTP reply, including error codes, so resp.success also
        // receives non-2xx responses; onFailure covers only network or conversion errors.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                dialog.dismiss();
                response.code();
                resp.success(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                resp.onFailure(call, throwable);
                dialog.dismiss();
            }
        });
    }


    /**
     * Blocking alert shown when a module row is tapped offline; it cannot be cancelled, and its
     * only button finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Downloads the dashboard JSON on a background thread and returns the last module title read,
     * or null; onPostExecute treats null as "nothing loaded".
     */
    public class LoadDashboard extends AsyncTask<String, String, String> {
        /**
         * Created when the task object is built, which happens on the main thread in onCreate.
         */
        ProgressDialog dialog = new ProgressDialog(DrawerActivity.this, R.style.TransparentProgressDialog);
        /**
         * Stays null when the request fails, when parsing fails before the first title, or when
         * MODULES_DATA is empty; in each case onPostExecute adds no rows at all, not even the four
         * fixed ones.
         */
        String title = null;
        okhttp3.Response responses = null;
        String jsonData = "";
        /**
         * Defaults to 0, which never triggers the update prompt.
         */
        int version = 0;
        List<DashboardModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing on the main thread before loading means a second run replaces the rows
            // instead of appending to them.
            dash_list.clear();
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Rows are collected here and added to dash_list in onPostExecute, on the main thread:
            // a ListView laid out while its adapter's list grows unnotified throws.
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                // A blocking call, allowed here only because doInBackground runs off the main
                // thread.
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject dashboard = new JSONObject(jsonData);
                // A missing "version" or "MODULES_DATA" key throws JSONException before any row is
                // built, leaving title null.
                version = dashboard.getInt("version");
                JSONArray modules = dashboard.getJSONArray("MODULES_DATA");
                for (int i = 0; i < modules.length(); i++) {
                    JSONObject json = modules.getJSONObject(i);
                    // title is set before logoID is read, so if the third module lacks "logoID",
                    // rows holds the first two modules, title holds the third module's title, and
                    // onPostExecute shows those two plus the four fixed rows.
                    title = json.getString("title");
                    String logo = json.getString("logoID");
                    DashboardModal dash_moda = new DashboardModal(title, logo, "", "");
                    rows.add(dash_moda);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Only a non-null result fills the list and can show the update prompt; on failure the
            // list stays empty after being cleared in onPreExecute.
            if (s != null) {
                // When the server reports a version above 16 the update dialog is shown, and the
                // code below still fills the list behind it.
                if (version > 16) {
                    // This local dialog hides the task's progress dialog field, which was already
                    // dismissed above.
                    ColorDialog dialog = new ColorDialog(DrawerActivity.this);
                    dialog.setTitle("Update App");
                    dialog.setContentText("A new Version is now available. Please update this app now.");
                    dialog.setPositiveListener("Update", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            String PackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeListener("Cancel", new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // Shows the negative button's own text, which is "Cancel" as set
                            // above.
                            Toast.makeText(DrawerActivity.this, dialog.getNegativeText().toString(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }).show();
                }

                // Server modules come first, then four fixed rows; their names must match the
                // exact strings getView and the click handler compare against, which choose local
                // icons and target screens for them.
                dash_list.addAll(rows);
                DashboardModal word_substitute = new DashboardModal("One word substitution", "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQF2m4hYyyjGqXY6fcTPiaFHpd7wkZhaDLtZw&usqp=CAU", "0", "");
                dash_list.add(word_substitute);

                DashboardModal personality = new DashboardModal("Personality development", "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQF2m4hYyyjGqXY6fcTPiaFHpd7wkZhaDLtZw&usqp=CAU", "0", "");
                dash_list.add(personality);

                DashboardModal worlds = new DashboardModal("About World", "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQF2m4hYyyjGqXY6fcTPiaFHpd7wkZhaDLtZw&usqp=CAU", "0", "");
                dash_list.add(worlds);

                DashboardModal bios = new DashboardModal("Biography", "", "0", "");
                dash_list.add(bios);
                // One notification after all additions refreshes the list once.
                adpts.notifyDataSetChanged();
            }
        }
    }

    /**
     * A back press closes an open drawer first; only with the drawer closed does it leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer, menu);
        // The email label is looked up in the activity's view hierarchy each time the menu is
        // created, showing the stored email or "Guest".
        PoppinsRegular text_is = findViewById(R.id.text_is);
        SharedPreferences prefs = getSharedPreferences("user_login", MODE_PRIVATE);
        String email = prefs.getString("email_id", "Guest");
        text_is.setText(email);

        return true;
    }

    /**
     * The settings item is reported as handled but does nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Separate ifs dispatch on the item id; whatever was chosen, the drawer closes and true is
     * returned, so the item shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.privacypolicy) {
            app_func.open_screen(this, PrivacyPolicy.class);
        }
        if (id == R.id.nav_share) {
            // Sends the same store link as both the text and the subject of the share, through a
            // chooser.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.quiz.english.grammer.ddhapps");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=com.quiz.english.grammer.ddhapps");
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        if (id == R.id.nav_send) {
            // Opens this app's store page, with the same market-then-web fallback used by the
            // update dialog.
            String PackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
            }
        }


        if (id == R.id.logout) {
            logout();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Signs out of Google; only on success are the local session data cleared and the app
     * restarted at Splashscreen, while on failure a toast appears and the preferences stay as they
     * were.
     */
    void logout() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (status.isSuccess()) {
                            SharedPreferences share_token = getSharedPreferences("user_login", MODE_PRIVATE);
                            SharedPreferences.Editor editsession = share_token.edit();
                            // Within one editor clear() is applied before the puts whatever their
                            // order, so every key is removed except intro_done, which stays "ok".
                            editsession.clear();
                            editsession.putString("intro_done", "ok");
                            // commit writes synchronously, so the cleared preferences are saved
                            // before Splashscreen starts.
                            editsession.commit();

                            Intent launches = new Intent(DrawerActivity.this, Splashscreen.class);
                            // CLEAR_TOP with NEW_TASK starts Splashscreen as a fresh entry, and
                            // finish() removes this dashboard from the back stack.
                            launches.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launches);
                            finish();
                        } else {
                            // Display some message here
                            Toast.makeText(getApplicationContext(), "Session not close", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects the sign-in client every time the activity becomes visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the pager ticks; without it the timer thread would keep
        // posting Update after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Capitalises each space-separated word and lowercases the rest, for display only; a trailing
     * space follows every word, so "ROOT WORDS" becomes "Root Words " and "" is returned
     * unchanged.
     */
    public String toCamelCase(final String init) {
        if (init.length() == 0) return init;

        // Splits on single spaces only, so tabs or other whitespace stay inside a word.
        final String[] words = init.split(" ");
        String result = "";

        for (final String word : words) {
            result += toProperCase(word) + " ";
        }
        return result;
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "bIO" becomes "Bio" and "&"
     * stays "&".
     */
    public String toProperCase(String s) {
        // Consecutive spaces in a title produce empty words
        if (s.length() == 0) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    /**
     * Adapter for the side menu over the two parallel lists; its click handling depends on row
     * position, not on the label text.
     */
    private class Sidebarmenu extends BaseAdapter {
        ArrayList<String> name_list;
        ArrayList<Integer> imgs_list;
        Context ctx;
        LayoutInflater inflater;

        public Sidebarmenu(DrawerActivity mainActivity, ArrayList<String> name_list, ArrayList<Integer> imgs_list) {
            this.ctx = mainActivity;
            inflater = LayoutInflater.from(mainActivity);
            this.name_list = name_list;
            this.imgs_list = imgs_list;
        }

        @Override
        public int getCount() {
            return name_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a label; no shown code reads the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call instead of reusing view, and the listener
            // captures i, the row's position.
            View vv = inflater.inflate(R.layout.profile_custom_rows, null);
            PoppinsRegular ttl_name = vv.findViewById(R.id.ttls);
            ImageView icn = vv.findViewById(R.id.icon);

            // Labels pass through toCamelCase, so "Rate & Review" shows as "Rate & Review " with a
            // trailing space.
            ttl_name.setText(toCamelCase(name_list.get(i)));
            icn.setImageResource(imgs_list.get(i));


            vv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The drawer is closed first, so it is already shut when the chosen screen
                    // opens or sign-out finishes.
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }
                    // Index 1 opens reviews, 3 settings and 4 notifications; 0 and 2 have no
                    // branch.
                    if (i == 1) {
                        app_func.open_screen(DrawerActivity.this, ReviewRating.class);
                    }
                    if (i == 3) {
                        app_func.open_screen(DrawerActivity.this, SettingsActivity.class);
                    }
                    if (i == 4) {
                        app_func.open_screen(DrawerActivity.this, NotificationActivity.class);
                    }

                    // Uses ctx, the activity passed to the constructor, as the Intent's context.
                    if (i == 5) {
                        // Same sign-out sequence as logout; keep the two in step.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        if (status.isSuccess()) {
                                            SharedPreferences share_token = getSharedPreferences("user_login", MODE_PRIVATE);
                                            SharedPreferences.Editor editsession = share_token.edit();
                                            editsession.clear();
                                            editsession.putString("intro_done", "ok");
                                            editsession.commit();
                                            Intent launches = new Intent(ctx, Splashscreen.class);
                                            launches.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(launches);
                                            finish();

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Session not close", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                }
            });
            return vv;
        }
    }

    /**
     * Returns an index relative to the current page, e.g. current page 2 and i = 1 give 3, with no
     * bounds check against getCount.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private LinearLayout dotsLayout;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    /**
     * None of these callbacks reacts to page changes.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * Page transformer that scales and fades pages as they move away from the centre position 0.
     */
    public class ZoomInTransformer implements ViewPager.PageTransformer {
        public static final float MAX_ROTATION = 90f;

        @Override
        public void transformPage(View view, float position) {
            // Scale is 1 at the centre and shrinks toward 0 at the edges: position -0.5 gives 0.5
            // and position 0.5 gives |1 - 0.5| = 0.5.
            float scaleFactor = position < 0 ? position + 1f : Math.abs(1f - position);

            // Outside -1 to 1 the page is hidden with alpha 0; inside, alpha is 2 - scale, e.g. 1
            // at the centre and 1.5 at position 0.5.
            float returnValue = (position < -1 || position > 1) ? 0f : 1f - (scaleFactor - 1);
            view.setAlpha(returnValue);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);
        }
    }

    /**
     * Transformer where a page leaving to the left slides away at full size, while the page coming
     * from the right grows from small.
     */
    public class BackgroundToForegroundPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            final float height = view.getHeight();
            final float width = view.getWidth();
            // Left-side pages keep scale 1; right-side pages use |1 - position| capped at 1, so
            // position 0.5 gives 0.5 and position 2 gives 1.
            final float scale = Math.min(position < 0 ? 1f : Math.abs(1f - position), 1f);

            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setPivotX(width * .5f);
            view.setPivotY(height * .5f);
            // With width 1000, position -0.5 shifts the page by -500 px, while position 0.5 shifts
            // it by -125 px, a quarter of the width times the position.
            view.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);

        }
    }

    /**
     * Turns each page about a vertical edge so neighbouring pages look like faces of a cube.
     */
    public class CubeOutPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Left-side pages pivot on their right edge and right-side pages on their left edge,
            // so adjacent pages share the edge they rotate about.
            view.setPivotX(position < 0 ? view.getWidth() : 0);
            view.setPivotY(view.getHeight() * 0.5f);
            // Rotation grows linearly with distance: position -0.5 gives -45 degrees and position
            // 1 gives 90.
            view.setRotationY(90f * position);
        }
    }


    /**
     * Builds a BannersFragment for each of the four banner pages; the title given to the
     * constructor goes to pages 0 to 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        String title, img_is;

        public SectionsPagerAdapter(FragmentManager fm, String title) {
            super(fm);
            this.title = title;
        }

        /**
         * Kept as a field, not a local, so its value carries over from one getItem call to the
         * next.
         */
        Object fragment = null;

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            if (position == 0) {
                fragment = new BannersFragment(0, img_is, title);
            } else if (position == 1) {
                fragment = new BannersFragment(1, img_is, title);
            } else if (position == 2) {
                fragment = new BannersFragment(2, img_is, title);
            } else if (position == 3) {
                fragment = new BannersFragment(3, img_is, "Question of the day");
            }
            // A position outside 0 to 3 returns the fragment built for the previous call, because
            // fragment is kept between calls.
            return (Fragment) fragment;
        }

        /**
         * Page count follows the size of the activity's list, which is 4 after onCreate.
         */
        @Override
        public int getCount() {
            return (list.size());
        }

    }


    private SectionsPagerAdapter mSectionsPagerAdapter;


    /**
     * Renders the module rows and turns a tap into the matching screen, chosen by the row's name.
     */
    private class DashboardListview extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        /**
         * The initial empty list is replaced in the constructor, so the adapter reads the
         * activity's dash_list and this field hides the outer one.
         */
        List<DashboardModal> dash_list = new ArrayList<>();

        public DashboardListview(DrawerActivity mainActivity, List<DashboardModal> dash_list) {
            this.ctx = mainActivity;
            inflater = LayoutInflater.from(mainActivity);
            this.dash_list = dash_list;
        }

        @Override
        public int getCount() {
            return dash_list.size();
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
        public View getView(int postion, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call; view is never reused.
            View views = inflater.inflate(R.layout.dashboard_list_row, null);
            ImageView icons = views.findViewById(R.id.icns);
            PoppinsRegular ttle = views.findViewById(R.id.ttls);

            // Replaces the activity's shared helper each time a row is drawn, which is the
            // instance the click handler below uses.
            app_func = new Appfunctions();

            final DashboardModal mod = dash_list.get(postion);

            // The four fixed rows added by LoadDashboard get local drawables chosen by name; their
            // image strings are never loaded.
            if (mod.getName().equalsIgnoreCase("Biography")) {
                icons.setImageResource(R.drawable.biography);
            } else {
                if (mod.getName().equalsIgnoreCase("About World")) {
                    icons.setImageResource(R.drawable.org_icns);

                } else {

                    if (mod.getName().equalsIgnoreCase("Personality development")) {
                        icons.setImageResource(R.drawable.personality_devlop);
                    } else {
                        if (mod.getName().equalsIgnoreCase("One word substitution")) {
                            icons.setImageResource(R.drawable.word_book);

                        } else {
                            // Server modules load their image from getImg through the helper, with
                            // vocab_light_icns passed for both of the remaining arguments.
                            app_func.picaso_simple(icons, mod.getImg(), R.drawable.vocab_light_icns, R.drawable.vocab_light_icns);
                        }
                    }
                }
            }
            // Only the displayed text is recased; all comparisons below use the raw getName value.
            ttle.setText(toCamelCase(mod.getName()));
            views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Network is checked at tap time; when offline no screen opens and
                    // internet_error is shown instead.
                    if (app_func.isNetworkAvailable(DrawerActivity.this)) {

                        // Every branch is a separate if, so a name matching more than one test
                        // opens more than one screen: "Full Grammar" matches both contains("Full")
                        // and contains("Gram") and starts FavouritWords and Notes.
                        if (mod.getName().equalsIgnoreCase("One word substitution")) {
                            Intent ints = new Intent(DrawerActivity.this, OneWordSubstitution.class);
                            ints.putExtra("ttls", mod.getName());
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("About World")) {
                            Intent ints = new Intent(DrawerActivity.this, OfflineDataActivity.class);
                            ints.putExtra("ttls", mod.getName());
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Biography")) {
                            Intent ints = new Intent(DrawerActivity.this, BioGraphyActivity.class);
                            ints.putExtra("ttls", mod.getName());
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        // These module screens receive the title, the module id and examid; most
                        // later branches send the same three extras.
                        if (mod.getName().equalsIgnoreCase("Learn Words") || mod.getName().equalsIgnoreCase("ROOT WORDS")) {
                            Intent ints = new Intent(DrawerActivity.this, Learn_Root_Words.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Word Book") || mod.getName().equalsIgnoreCase("WORD BOOK")) {
                            Intent ints = new Intent(DrawerActivity.this, WORD_Book.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("PREVIOUS YEAR & PRACTICE TEST") || mod.getName().equalsIgnoreCase("PREVIOUS YEAR & PRACTICE TEST")) {
                            Intent ints = new Intent(DrawerActivity.this, PREVIOUS_YEAR_PRACTICEActivity.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("STORIES") || mod.getName().equalsIgnoreCase("Stories")) {
                            Intent ints = new Intent(DrawerActivity.this, STORIES.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        // This screen gets the module id under "tabs" plus a "title" extra, and no
                        // examid.
                        if (mod.getName().equalsIgnoreCase("Confused Words")) {
                            Intent ints = new Intent(DrawerActivity.this, ConfusedWords_Activity.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("tabs", mod.getID());
                            ints.putExtra("title", mod.getName());
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Synonyms and Antonyms") || mod.getName().equalsIgnoreCase("SYNONYMS & ANTONYMS")) {
                            Intent ints = new Intent(DrawerActivity.this, SYNONYMS_ANTONYMS.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Idioms & Phrases") || mod.getName().equalsIgnoreCase("IDIOMS & PHARSES")) {
                            Intent ints = new Intent(DrawerActivity.this, Idioms.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("LEARN BY GIF") || mod.getName().equalsIgnoreCase("LEARN BY GIF")) {
                            Intent ints = new Intent(DrawerActivity.this, Learn_By_GIF.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        // A plain case-sensitive contains, so any name with "Full" in it opens
                        // FavouritWords, while "full" does not.
                        if (mod.getName().contains("Full")) {
                            Intent ints = new Intent(DrawerActivity.this, FavouritWords.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        // The first spelling includes a trailing space, so a name of exactly
                        // "Comprehension" matches neither alternative.
                        if (mod.getName().equalsIgnoreCase("Comprehension ") || mod.getName().equalsIgnoreCase("COMPREHENSIONS")) {
                            Intent ints = new Intent(DrawerActivity.this, ComprehensiveActivity.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Current Affairs")) {
                            Intent ints = new Intent(DrawerActivity.this, CurrentAfferc_Main.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }

                        // NewsFeed receives the id as "moduleID" and no "ttls" extra.
                        if (mod.getName().equalsIgnoreCase("News feed/ articles") || mod.getName().equalsIgnoreCase("NEWS FEED/ARTICLE")) {
                            Intent ints = new Intent(DrawerActivity.this, NewsFeed.class);
                            ints.putExtra("moduleID", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        if (mod.getName().equalsIgnoreCase("Grammar") || mod.getName().contains("Gram")) {
                            Intent ints = new Intent(DrawerActivity.this, Notes.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }
                        // The contains test also matches the fixed "Personality development" row,
                        // so that row always opens PersonalityDevelopmentMain.
                        if (mod.getName().equalsIgnoreCase("Personality development") || mod.getName().contains("Personality")) {
                            Intent ints = new Intent(DrawerActivity.this, PersonalityDevelopmentMain.class);
                            ints.putExtra("ttls", mod.getName());
                            ints.putExtra("id", mod.getID());
                            ints.putExtra("examid", examid);
                            startActivity(ints, ActivityOptions.makeSceneTransitionAnimation(DrawerActivity.this).toBundle());
                        }


                    } else {
                        // Showing this dialog can end the activity, since its only button calls
                        // finish().
                        internet_error();
                    }
                }
            });
            return views;
        }
    }
}
