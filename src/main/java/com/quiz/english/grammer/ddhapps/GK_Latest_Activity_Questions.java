/*
 * Runs a timed multiple-choice quiz screen. The screen fetches questions from a web endpoint,
 * keeps them as ArrayModal objects in the shared list, and shows one at a time through
 * next_question, which restarts a per-question countdown and builds the answer rows. Tapping a row
 * writes the chosen answer into that question's model. A drawer grid reads the same models to show
 * which questions are answered. An elapsed mm:ss clock runs while the quiz is open, and confirm
 * posts every answer as JSON together with that time. LoadQuestions must fill list before
 * next_question(0) runs, and the drawer grid adapter, which is created in the spinner listener,
 * must exist before the row and load code refresh it.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.transition.Slide;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the navigation listener so the end-side drawer can close itself. Its fields are the
 * state shared by the click handlers, the timers, the background tasks and both adapters.
 */
public class GK_Latest_Activity_Questions extends SoftlabsBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayout open_menu,explaction;
    PoppinsRegular ttls,question_is;
    PoppinsMedium time_is,ttl_time,count_down,quesid;
    ImageView play_pause;
    /**
     * Read from the launching intent's extras; the first three go into the load URL, and chapterID
     * is sent again as testID when the answers are submitted.
     */
    String title,get_modual,examid,chapterID;
    LinearLayout pre_btn,next_llts;
    ListView lv;
         /**
          * 100 matches no answer row. next_question sets it to the row of the answer already
          * chosen for the shown question, so that row starts highlighted.
          */
         int current_pos=0,sel_pos=100;
         /**
          * Drives the elapsed clock; every call to timer() replaces it with a new Timer.
          */
         Timer timer ;
         /**
          * Countdown for the question on screen, replaced by next_question.
          */
         CountDownTimer countDown;
    private boolean mStarted;
    private boolean blink;
    Custadpts adpts;
    /**
     * Filled by LoadQuestions on a background thread, then read by both adapters and create_data,
     * and written by answer-row clicks.
     */
    List<ArrayModal> list = new ArrayList<>();
    long startDate = 0;
/**
 * Elapsed-time counters advanced once a second by timer(); hour is counted but min_is shows only
 * minutes and seconds, so after 59:59 the text reads 00:00.
 */
int hour=0,min=0,sec=0;
  /**
   * true while the elapsed clock is ticking.
   */
  boolean pauseTimer=false;
    /**
     * Latest elapsed-clock text, sent as testTM on submit.
     */
    String min_is="";
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Slide transition;
        transition = new Slide();
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);
        setContentView(R.layout.activity_gk__latest___questions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        open_menu = findViewById(R.id.open_menu);
        LinearLayout close_llts = findViewById(R.id.close_llts);
        close_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // getExtras() is dereferenced directly, so the launching intent must carry these extras.
        chapterID =getIntent().getExtras().getString("chapterID");
      title =getIntent().getExtras().getString("title");
      get_modual =getIntent().getExtras().getString("moduleID");
        examid =getIntent().getExtras().getString("examid");
        next_llts = findViewById(R.id.next_btn);
        pre_btn = findViewById(R.id.pre_btn);
        quesid = findViewById(R.id.qno);
        ttl_time = findViewById(R.id.ttl_time);
        time_is = findViewById(R.id.timer);
        count_down = findViewById(R.id.count_down);
        play_pause =findViewById(R.id.pause_play);
         ttls = findViewById(R.id.ttls);
         ttls.setText(title);
        // The first tap (pauseTimer false) starts ticking. The next tap cancels the running Timer
        // and calls timer() with false, which only creates and cancels another Timer. Because sec
        // and min keep their values, the clock resumes from where it stopped on the following tap.
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pauseTimer==false){
                    pauseTimer =true;
                    timer(time_is,pauseTimer);
                }else{
                    timer.cancel();
                    pauseTimer=false;
                    timer(time_is,pauseTimer);
                }
            }
        });
        question_is = findViewById(R.id.question_is);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        lv = findViewById(R.id.list);
        explaction = findViewById(R.id.explain);
        String userid =new Pref(this).get_userid();
        // Built by plain string concatenation, so the values go into the query without encoding.
        String urls=new Webapis().BASE_URL+"GK-Test-API.php?userID="+userid+"&examsID="+examid+"&moduleID="+get_modual+"&chapterID="+chapterID+"&statusID=1";
      // Runs in the background; its onPostExecute shows the first question and starts the elapsed
      // clock.
      new LoadQuestions().execute(urls);

        next_llts.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Stops at the last index: with 10 questions and current_pos 9, a tap does
                // nothing.
                if(current_pos<list.size()-1){
                    current_pos =current_pos+1;
                    if(current_pos<=list.size()-1){
                        next_question(current_pos);
                        pre_btn.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        pre_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Decrements before the check, so a tap at 0 leaves current_pos at -1 and hides the
               // button. A later Next tap then moves from -1 to 0 and shows the first question
               // again.
               current_pos = current_pos-1;
                if(current_pos>=0){
                    next_question(current_pos);
                }else{
                    pre_btn.setVisibility(View.INVISIBLE);
                }
            }
        });

        RegularButton submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes through a confirmation dialog, not straight to the network.
                confirm();
            }
        });

       open_menu.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View v) {
               DrawerLayout drawer = findViewById(R.id.drawer_layout);
               // Opens the drawer from the END side, matching the side onBackPressed and
               // onNavigationItemSelected close.
               drawer.openDrawer(GravityCompat.END);
           }
       });
    }
    /**
     * Always stores a fresh Timer in the field. With true it ticks every 1000 ms, first after one
     * second. With false it cancels the new Timer at once, so nothing is scheduled.
     */
    private void timer(PoppinsMedium tv_timer,boolean pauseTimer) {
         timer = new Timer();
        if(pauseTimer==true){
             timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the counters and text are
                    // updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick adds one second, which rolls into the minutes at 60
                            // (and those into hour), and the clock reads mm:ss (00:59, then 01:00).
                            sec=sec+1;
                            if(sec==60){
                                min =min+1;
                                sec=0;
                            }
                            if(min==60){
                                hour = hour+1;
                                min=0;
                            }
                            min_is =String.format("%02d:%02d", min, sec);


                          tv_timer.setText(min_is);
                        }


                    });
                }
            }, 1000, 1000);
        }
        else {
            timer.cancel();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sets up the drawer's spinner and grid. slid_list is cleared first so a repeated call
        // does not duplicate its three entries.
        getMenuInflater().inflate(R.menu.drawer, menu);
        slid_list.clear();
        slid_list.add("All");
        slid_list.add("Answered");
        slid_list.add("Unanswered");
        GridView grid = findViewById(R.id.grid);
        Spinner spin = findViewById(R.id.spin);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spin_gk_llts, slid_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setSelection(0);
        // Spinner index 0, 1 or 2 becomes the filter poss used by Customadpts: all, answered or
        // unanswered.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int poss, long l) {

                    GK_Latest_Activity_Questions.this.poss = poss;
                    // A new grid adapter is built for each selection but shares the activity's
                    // list object. Later answer changes therefore show up on notifyDataSetChanged
                    // without rebuilding.
                    grid_adpts = new Customadpts(GK_Latest_Activity_Questions.this, list,GK_Latest_Activity_Questions.this.poss);
                    grid.setAdapter(grid_adpts);


            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return true;
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onNavigationItemSelected( MenuItem item) {
        // Every drawer item is handled the same way: the drawer closes and the selection counts as
        // handled.
        item.getItemId();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Current drawer filter index, set from the spinner.
     */
    int poss = 0;
    ArrayList<String> slid_list = new ArrayList<>();

    /**
     * Schedules a repaint every 10 ms showing the time since startTime, measured through
     * stopwatch().
     */
    private void startClock(PoppinsMedium count_down) {
        Timer myTimer = new Timer();
        startTime = System.currentTimeMillis();
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {     // Run in Main Thread
                    @Override
                    public void run() {
                        count_down.setText(stopwatch());
                    }
                });
            }
        }, 0, 10);
    }
    /**
     * Treats the elapsed milliseconds as a Date and formats only minutes and seconds. For example,
     * 75000 ms gives "01:15", and the minutes wrap after 59.
     */
    public String stopwatch() {
        long millis = System.currentTimeMillis() - startTime;
        Date date = new Date(millis);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(date);
    }
 public long startTime = 0;


    /**
     * Shows the question at current_pos. It briefly blocks input with a dialog, sets the nav
     * buttons, fills the texts, restarts the countdown, then builds the answer rows with any
     * earlier choice highlighted.
     */
    public void next_question(int current_pos) {
        // Not cancelable, and dismissed after 1500 ms by a Handler, so taps are blocked for that
        // time even though the rest of the method runs at once.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        dialog.setMessage("please wait..");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1500);
        // First question hides Previous and last hides Next. With 5 questions, position 4 hides
        // Next, and position 0 hides Previous.
        if(current_pos==0){
            pre_btn.setVisibility(View.GONE);
        }else{
            pre_btn.setVisibility(View.VISIBLE);
        }

        if(current_pos==list.size()-1){
            next_llts.setVisibility(View.GONE);
        }else{
            next_llts.setVisibility(View.VISIBLE);
        }
        final ArrayModal mod = list.get(current_pos);
        question_is.setText(mod.getQuestionTX());
        ttl_time.setText(mod.getTimeID());
        quesid.setText(mod.getCurrentQUES());

        // Seconds from the server become milliseconds, for example 90 becomes 90000.
        long new_times = mod.getSecondsID() * 1000;
        // Every call starts a new CountDownTimer and cancels the one before, so only the shown
        // question's countdown writes to count_down.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(new_times,1000) {
            public void onTick(long millisUntilFinished) {
                // Shows minutes within the hour and seconds within the minute. For 90000 ms that
                // is 1 and 30, giving "01:30".
                count_down.setText("" + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }
            public void onFinish() {
                // Reaching zero only sets the text; the question is not changed or submitted.
                count_down.setText("00:00");
            } }.start();
        // Reset, then the loop takes the row whose ansID equals the stored answer, with the last
        // match winning. An unanswered question stores "", so normally no row matches and 100
        // stays.
        sel_pos=100;
        for (int i = 0; i < mod.getAns_lists().length(); i++) {
            if (mod.getAns_lists().optJSONObject(i).optString("ansID").equals(mod.getAnswer_is())) {
                sel_pos = i;
            }
        }
        // The adapter gets the field current_pos, not the parameter.
        adpts  = new Custadpts(this,mod.getAns_lists(),this.current_pos,sel_pos);
        lv.setAdapter(adpts);
        // The listener captures this question's model, so the explanation screen gets the text of
        // the question shown when it was set.
        explaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(GK_Latest_Activity_Questions.this,GK_Explaction_Activity.class);
                 in.putExtra("exp",mod.getExplanationTX());
                 startActivity(in);
            }
        });
    }
    /**
     * Builds a custom two-button dialog. OK submits and Cancel only closes it.
     */
    public void confirm() {
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_alert_llts, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog deleteDialog = builder.create();
        deleteDialog.setView(customView);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.dashboard_list_bgs);
        customView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userid =new Pref(GK_Latest_Activity_Questions.this).get_userid();
                Log.d("create_data",String.valueOf(create_data()));
                // testTM is the elapsed-clock text, for example "03:07", and testID is the chapter
                // id from the intent.
                String urls =new Webapis().BASE_URL+"Insert-GK-Test-API.php?userID="+userid+"&testTM="+min_is+"&testID="+chapterID;
                // Without a network the request is skipped and the dialog still closes, with no
                // message shown.
                if(app_func.isNetworkAvailable(GK_Latest_Activity_Questions.this)){
                    new Submit_Answer().execute(urls);
                }
                deleteDialog.dismiss();
            }
        });
        customView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();

            }
        });
        deleteDialog.show();
    }

    /**
     * Posts the create_data array as JSON to the URL in params[0]. The response body is kept as
     * text and decides between the report screen and an error toast.
     */
    private class Submit_Answer extends AsyncTask<String, String, String> {
        ProgressDialog dialog=new ProgressDialog(GK_Latest_Activity_Questions.this);
        String result = null;
        Response response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();

        }
        @Override
        protected String doInBackground(String... params) {
            Log.d("urls",params[0]);
            Log.d("create_data",create_data().toString());

            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                OkHttpClient client = new OkHttpClient();
                // create_data is built again here from the current list, separately from the copy
                // logged on the main thread.
                RequestBody body = RequestBody.create(JSON,
                      String.valueOf(create_data()));
                Request request = new Request.Builder()
                        .url(params[0])
                        .post(body)
                        .build();
                response = client.newCall(request).execute();
                // On an IOException result stays null, which onPostExecute treats as failure.
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;

        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            Log.d("comp_res_is",String.valueOf(result));
            // Success is detected by the substring "total_question" in the raw response, which is
            // passed on whole to the report screen. finish() then triggers onDestroy, which stops
            // both clocks.
            if(result!=null && result.contains("total_question")){
                Intent intents=new Intent(GK_Latest_Activity_Questions.this,Comprihensive_TEST_Report.class);
                intents.putExtra("result",result);
                startActivity(intents,ActivityOptions.makeSceneTransitionAnimation(GK_Latest_Activity_Questions.this).toBundle()); finish();
            }else{
                Toast.makeText(GK_Latest_Activity_Questions.this, "Some thing went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns one object per question in list order. An answer id of "" is marked testMODE "SKIP",
     * and any other id gets an empty mode. For example, a question answered with "12" yields
     * answID "12" and testMODE "".
     */
    public JSONArray create_data() {
        JSONArray jsonArray=new JSONArray();
        JSONObject json=new JSONObject();
        try {
            for (int i=0;i<list.size();i++){
                JSONObject jsob=new JSONObject();
                ArrayModal mod =list.get(i);

                jsob.put("quesID",mod.getID());
                jsob.put("answID",mod.getAnswer_is());
                if(mod.getAnswer_is().equalsIgnoreCase("")){
                    jsob.put("testMODE","SKIP");
                }else{
                    jsob.put("testMODE","");
                }
                jsonArray.put(jsob);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
  Customadpts grid_adpts;
    /**
     * Answer rows for one question. current_pos is the index into list that a click writes to, and
     * sel_pos is the highlighted row, with 100 meaning none.
     */
    private class Custadpts extends BaseAdapter{
        int current_pos=0,sel_pos=0;
         Context ctx;
         LayoutInflater inflater;
         JSONArray ans_lists;

        public Custadpts(GK_Latest_Activity_Questions ctx, JSONArray ans_lists, int current_pos, int sel_pos) {
            this.ctx=ctx;
            inflater=LayoutInflater.from(ctx);
            this.ans_lists=ans_lists;
            this.current_pos=current_pos;
            this.sel_pos=sel_pos;
        }
        @Override
        public int getCount() {
            return ans_lists.length();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row and ignores the recycled view.
            View ll =inflater.inflate(R.layout.gk_test_questions_answes_llts_row,null);
            PoppinsLight answer =ll.findViewById(R.id.answers) ;
            PoppinsLight alfa =ll.findViewById(R.id.alpha);
            LinearLayout llts = ll.findViewById(R.id.llts);
           // Letters are given only to positions 0 to 3, so a fifth answer row shows no letter.
           if(position==0){
               alfa.setText("A");
           }else if(position==1){
               alfa.setText("B");
           }else if(position==2){
               alfa.setText("C");
           }else if(position==3){
               alfa.setText("D");
           }
            try {
                final JSONObject jsonobject = ans_lists.getJSONObject(position);
                final String answerID = jsonobject.getString("ansID");
                final String answerTX = jsonobject.getString("ansTX");
                // Highlighting depends only on sel_pos, so after a click exactly one row is green.
                if(sel_pos==position){
                  llts.setBackgroundResource(R.drawable.liset_sel_green);
              }else{
                  llts.setBackgroundResource(R.drawable.gk_ques_bgs);
              }

                // Stores the answer id in the question's model and sets answer_sts to "1", which
                // the grid counts as answered. notifyDataSetChanged then redraws every row against
                // the new sel_pos.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayModal mod = list.get(current_pos);
                        mod.setAnswer_is(answerID);
                        mod.setAnswer_sts("1");
                        sel_pos=position;
                        if(sel_pos==position){
                            llts.setBackgroundResource(R.drawable.liset_sel_green);
                        }else{
                            llts.setBackgroundResource(R.drawable.gk_ques_bgs);
                        }
                        adpts.notifyDataSetChanged();
                    }
                });

                answer.setText(answerTX);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every row draw also refreshes the drawer grid so its answered marks stay current.
            grid_adpts.notifyDataSetChanged();

            return ll;
        }
    }

    /**
     * Clears list, fetches the questions by GET and parses the QUESTIONS_DATA array. Each entry
     * becomes an ArrayModal with no answer ("") and status "0". The id of the last parsed question
     * is what onPostExecute checks.
     */
    public  class LoadQuestions extends AsyncTask<String,String,String> {
        String jsonData="";
        Response response = null;
        String id="";
        ProgressDialog dialog=new ProgressDialog(GK_Latest_Activity_Questions.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("please wait..");
            dialog.show();
            // Runs on the UI thread before the background fetch, so a reload starts from an empty
            // list.
            list.clear();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(params[0])
                        .build();
                response = client.newCall(request).execute();
                jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                JSONArray jarray = Jobject.getJSONArray("QUESTIONS_DATA");

                for (int i = 0; i < jarray.length(); i++)
                {
                    JSONObject jb = jarray.getJSONObject(i);
                    // Overwritten on each pass. If parsing fails partway, the questions already
                    // added stay, and id holds the last one that parsed.
                    id =jb.getString("ID");
                    String questionTX =jb.getString("questionTX");
                    String explanationTX =jb.getString("explanationTX");
                    // getInt throws JSONException when secondsID is missing or not numeric, which
                    // ends the loop.
                    String timeID =jb.getString("timeID");int secondsID =jb.getInt("secondsID");
                    String currentQUES =jb.getString("currentQUES");
                    JSONArray ans_lists =jb.getJSONArray("ans_lists");
                    ArrayModal mod =new ArrayModal(id,questionTX,explanationTX,timeID,currentQUES,ans_lists,"","0","",secondsID);
                    list.add(mod);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
                return id;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dialog.dismiss();
            // Only when at least one question was parsed does the screen refresh the grid, show
            // question 0 and start the elapsed clock. On an empty result the dialog just closes.
            if(!id.equalsIgnoreCase("")){
                grid_adpts.notifyDataSetChanged();
                next_question(0);
                pauseTimer=true;
                timer(time_is,pauseTimer);
            }
        }
    }

    /**
     * Grid of question numbers in the drawer. poss 0 shows all, green if answered; 1 shows only
     * answered ones; 2 shows only unanswered ones in red. Filtered-out cells set their inner
     * layout to GONE.
     */
    private class Customadpts extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<ArrayModal> list;int poss=0;
        public Customadpts(GK_Latest_Activity_Questions ctx,List<ArrayModal> list,int poss) {
            this.ctx=ctx;
            inflater=LayoutInflater.from(ctx);
            this.list=list;
            this.poss=poss;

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
        public View getView( int i, View view, ViewGroup viewGroup) {
            View cv =inflater.inflate(R.layout.gk_slider_grid_items,null);
            LinearLayout llts = cv.findViewById(R.id.llts);
            PoppinsMedium ttls =cv.findViewById(R.id.ttls);
            ArrayModal mod =list.get(i);
           if(poss==0){
                // "1" is set only by an answer-row click and "0" only by LoadQuestions, so the
                // status never returns to unanswered while on this screen.
                if(mod.getAnswer_sts().equalsIgnoreCase("1")){
                    llts.setBackgroundResource(R.drawable.gk_green_round_bgs);
                    ttls.setTextColor(Color.WHITE);
                }else{
                    llts.setBackgroundResource(R.drawable.not_visited);
                    ttls.setTextColor(Color.BLACK);
                }
                ttls.setText((i+1)+"");
            }else if (poss==1){
               if(mod.getAnswer_sts().equalsIgnoreCase("1")){
                   llts.setBackgroundResource(R.drawable.gk_green_round_bgs);
                   ttls.setText((i+1)+"");
                   llts.setVisibility(View.VISIBLE); ttls.setTextColor(Color.WHITE);
               }else{
                   llts.setVisibility(View.GONE); ttls.setTextColor(Color.BLACK);
               }
           }else if (poss==2){
               // Filter 2 keys on the initial status "0" given to every question at load time.
               if(mod.getAnswer_sts().equalsIgnoreCase("0")){
                   llts.setBackgroundResource(R.drawable.gk_red_round);
                   ttls.setText((i+1)+"");
                   llts.setVisibility(View.VISIBLE); ttls.setTextColor(Color.WHITE);
               }else{
                   llts.setVisibility(View.GONE); ttls.setTextColor(Color.BLACK);
               }
           }
            return cv;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing or submitting only finishes the screen, so the clocks stop here.
        if (timer != null) {
            timer.cancel();
        }
        if (countDown != null) {
            countDown.cancel();
        }
    }

    /**
     * One question as loaded, plus the user's state. answer_is holds the chosen answer id, ""
     * until a row is tapped, and answer_sts is "0" or "1". secondsID is the countdown length in
     * seconds, and ans_lists holds the answer objects with ansID and ansTX.
     */
    public class ArrayModal{
    String ID,questionTX,explanationTX,timeID,currentQUES;
    JSONArray ans_lists;
    String answer_is,answer_sts,skip;
    int secondsID=0;

    public int getSecondsID() {
        return secondsID;
    }

    public void setSecondsID(int secondsID) {
        this.secondsID = secondsID;
    }

    /**
     * Parameter order matters: LoadQuestions passes "", "0" and "" for answer_is, answer_sts and
     * skip.
     */
    public ArrayModal(String id, String questionTX, String explanationTX,String timeID,String currentQUES,JSONArray ans_lists, String answer_is, String answer_sts, String skip, int secondsID) {
        this.ID = id;
        this.questionTX = questionTX;
        this.explanationTX = explanationTX;
        this.timeID = timeID;
        this.currentQUES = currentQUES;
        this.ans_lists = ans_lists;
        this.answer_is=answer_is;
        this.answer_sts= answer_sts;
        this.skip=skip;
        this.secondsID=secondsID;
    }

    public String getAnswer_is() {
        return answer_is;
    }

    public void setAnswer_is(String answer_is) {
        this.answer_is = answer_is;
    }

    public String getAnswer_sts() {
        return answer_sts;
    }

    public void setAnswer_sts(String answer_sts) {
        this.answer_sts = answer_sts;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuestionTX() {
        return questionTX;
    }

    public void setQuestionTX(String questionTX) {
        this.questionTX = questionTX;
    }

    public String getExplanationTX() {
        return explanationTX;
    }

    public void setExplanationTX(String explanationTX) {
        this.explanationTX = explanationTX;
    }

    public String getTimeID() {
        return timeID;
    }

    public void setTimeID(String timeID) {
        this.timeID = timeID;
    }

    public String getCurrentQUES() {
        return currentQUES;
    }

    public void setCurrentQUES(String currentQUES) {
        this.currentQUES = currentQUES;
    }

    public JSONArray getAns_lists() {
        return ans_lists;
    }

    public void setAns_lists(JSONArray ans_lists) {
        this.ans_lists = ans_lists;
    }
}
}
