package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timed practice test for one exam, module and chapter. It loads the questions, records one answer
 * and a review mark per question, and posts them all as a score-card request.
 */
public class Start_Test_Pre_papers extends SoftlabsBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    String get_modual, examid, chapterID, title;
    ListView lv;
    Customadpts grid_adpts;
    PoppinsRegular direction, question_no, next_save, cleared, marked;
    PoppinsMedium question, marked_for_review_lbl;
    RegularButton submit;
    List<QUESTIONS_DATA_Modal> list = new ArrayList<>();
    Customadopter adpts;
    int current_pos = 0;
    int poss = 0;
    ArrayList<String> slid_list = new ArrayList<>();
    int hour = 0, min = 0, sec = 0;
    PoppinsMedium time_is;
    Timer timer;
    ImageView play_pause;
    boolean pauseTimer = false;
    String min_is = "";
    /**
     * 1000 lies outside the option indexes 0 to 5, so an adapter built with it highlights no row.
     */
    int sel_sts = 1000;
    String marked_sts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start__test__pre_papers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The launching Intent must carry extras; getExtras() returns null otherwise and these
        // calls throw.
        chapterID = getIntent().getExtras().getString("chapterID");
        title = getIntent().getExtras().getString("title");
        get_modual = getIntent().getExtras().getString("moduleID");
        examid = getIntent().getExtras().getString("examid");

        question_no = findViewById(R.id.question_num);

        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        marked_for_review_lbl = findViewById(R.id.marked_for_review_lbl);

        lv = findViewById(R.id.list);
        direction = findViewById(R.id.direction);
        question = findViewById(R.id.question);
        play_pause = findViewById(R.id.pause_play);
        next_save = findViewById(R.id.next_save);

        cleared = findViewById(R.id.clear);
        marked = findViewById(R.id.marked);

        submit = findViewById(R.id.submit);
        submit.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("on_submit", create_data() + "");
                confirm();
            }
        });

        app_func = new Appfunctions();

        if (app_func.isNetworkAvailable(this)) {
            String base = new Webapis().BASE_URL;
            String userID = new Pref(this).get_userid();
            // Values are joined into the query without URL encoding, so the ids must already be
            // URL-safe.
            String url = base + "PyPapers-QuestionsAPI.php?userID=" + userID + "&examsID=" + examid + "&moduleID=" + get_modual + "&statusID=1" + "&chapterID=" + chapterID;
            new GetAllQuestions().execute(url);
        } else {
            internet_error();
        }

        next_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last question Next is swapped for Submit; Submit stays hidden until then.
                if (current_pos < list.size() - 1) {

                    marked_sts = "0";
                    current_pos++;
                    load_data(current_pos);
                } else {
                    submit.setVisibility(View.VISIBLE);
                    next_save.setVisibility(View.GONE);
                }
            }
        });

        cleared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_sts = 1000;
                // Clearing restores the initial "0" answer values and leaves the marked flag as it
                // is. Reloading redraws the options with none highlighted.
                list.get(current_pos).setAnswer_is("0");
                list.get(current_pos).setAnswer_sts("0");
                load_data(current_pos);
            }
        });

        marked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards list.get while list is still empty.
                if (current_pos < list.size()) {
                    list.get(current_pos).setMarked("1");
                    marked_for_review_lbl.setVisibility(View.VISIBLE);
                }
            }
        });

        time_is = findViewById(R.id.timer);
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pauseTimer true means the clock is running. A tap while running cancels the
                // current Timer and leaves it stopped; a tap while stopped starts a new one.
                if (!pauseTimer) {
                    pauseTimer = true;
                    timer(time_is, pauseTimer);
                } else {
                    timer.cancel();
                    pauseTimer = false;
                    timer(time_is, pauseTimer);
                }
            }
        });


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        LinearLayout open_menu = findViewById(R.id.open_menu);
        open_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.END);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer, menu);

        // The list is cleared first because the menu can be created again, which would otherwise
        // repeat the entries.
        slid_list.clear();
        slid_list.add("All");
        slid_list.add("Answered");
        slid_list.add("Unanswered");
        slid_list.add("Not Visited");
        slid_list.add("Marked");
        // Order matters: the spinner position becomes poss, and Customadpts reads 0 to 5 in
        // exactly this order.
        slid_list.add("Marked and Answered");

        final GridView grid = findViewById(R.id.grid);
        Spinner sp = findViewById(R.id.spin);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Start_Test_Pre_papers.this, R.layout.spin_gk_llts, slid_list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerArrayAdapter);

        // The grid holds the same list object, so questions loaded later appear after a notify.
        grid_adpts = new Customadpts(Start_Test_Pre_papers.this, list, 0);
        grid.setAdapter(grid_adpts);
        grid_adpts.notifyDataSetChanged();

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                poss = position;
                // A new adapter per selection is how the filter is applied, since Customadpts
                // takes poss only in its constructor.
                grid_adpts = new Customadpts(Start_Test_Pre_papers.this, list, poss);
                grid.setAdapter(grid_adpts);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes the drawer, which opens from the END side.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Items only close the drawer; none of them changes the test.
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }


    public void confirm() {

        View deleteView = LayoutInflater.from(this).inflate(R.layout.custom_alert_llts, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(deleteView);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.dashboard_list_bgs);

        View ok = deleteView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String userID = new Pref(Start_Test_Pre_papers.this).get_userid();
                Appfunctions appfunctions = new Appfunctions();
                String base = new Webapis().BASE_URL;
                // min_is is in "mm:ss" form, for example "12:05", and is appended as it stands.
                String url = base + "Pr-ScoreCardAPI.php?userID=" + userID + "&examsID=" + examid + "&moduleID=" + get_modual + "&chapterID=" + chapterID + "&testTM=" + min_is;
                // The network is checked on each tap, and the dialog closes either way.
                if (appfunctions.isNetworkAvailable(Start_Test_Pre_papers.this)) {
                    new Submit_Answer().execute(url);
                } else {
                    internet_error();
                }
                deleteDialog.dismiss();

            }
        });
        View cancel = deleteView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * With pauseTimer true, this starts a new Timer that adds one second every 1000 ms after a
     * 1000 ms delay; with false, it creates one and cancels it at once. min and sec are kept
     * across calls, so resuming continues from the last value.
     */
    private void timer(final PoppinsMedium tv_timer, boolean pauseTimer) {

        timer = new Timer();

        if (pauseTimer) {

            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The counter and the label change only on the UI thread, so the Timer thread
                    // never touches min, sec or min_is directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sec++;
                            if (sec == 60) {
                                min++;
                                sec = 00;
                            }
                            // Minutes never roll into hours: 3 min 7 sec gives "03:07", and 75
                            // minutes gives "75:00". This string is what is sent as testTM, and it
                            // stays "" until the first tick.
                            min_is = String.format("%02d:%02d", min, sec);
                            tv_timer.setText(min_is);
                        }

                    });
                }
            }, 1000, 1000);
        } else {
            timer.cancel();
        }

    }

    private void internet_error() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);

        // The dialog is not cancelable, so the only way out is Exit, which closes the screen.
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                finish();


            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Fetches the question set for this chapter into list, then shows the first question and
     * starts the clock.
     */
    private class GetAllQuestions extends AsyncTask<String, String, String> {

        String jsonData = "";
        Response response = null;
        ProgressDialog dialog = new ProgressDialog(Start_Test_Pre_papers.this);
        String QuesID = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            // Clearing on the UI thread before the background fill keeps a repeated load from
            // appending to old questions.
            list.clear();
        }

        @Override
        protected String doInBackground(String... strings) {

            Log.d("idoms", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                response = client.newCall(request).execute();
                jsonData = response.body().string();
                JSONObject jsonRootObject = new JSONObject(jsonData);
                //Get the instance of JSONArray that contains JSONObjects
                JSONArray jsonArray = jsonRootObject.getJSONArray("QUESTIONS_DATA");

                //Iterate the jsonArray and build a modal for each question
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getInt and getString throw JSONException on a missing key, which ends the
                    // loop. Questions already added stay in list, and QuesID keeps the last one
                    // read.
                    int srID = jsonObject.getInt("srID");
                    QuesID = jsonObject.getString("QuesID");
                    String QuesTX = jsonObject.getString("QuesTX");

                    String ansTX_1 = jsonObject.getString("ansTX_1");
                    String ansTX_2 = jsonObject.getString("ansTX_2");
                    String ansTX_3 = jsonObject.getString("ansTX_3");
                    String ansTX_4 = jsonObject.getString("ansTX_4");
                    String ansTX_5 = jsonObject.getString("ansTX_5");
                    String ansTX_6 = jsonObject.getString("ansTX_6");
                    String right_ansID = jsonObject.getString("right_ansID");
                    String secondsID = jsonObject.getString("secondsID");
                    String currentQUES = jsonObject.getString("currentQUES");
                    String directionsTX = jsonObject.getString("directionsTX");

                    QUESTIONS_DATA_Modal modal = new
                            QUESTIONS_DATA_Modal(srID, QuesID, QuesTX, ansTX_1, ansTX_2, ansTX_3, ansTX_4, ansTX_5, ansTX_6, right_ansID, secondsID, currentQUES, directionsTX, "0", "0", "0","0");
                    list.add(modal);
                }

                Log.d("idoms" + " jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // QuesID is set once per parsed question, so it is null only when the request throws,
            // the array is empty, or the first item cannot be read. onPostExecute treats null as
            // "no data" and closes the screen.
            return QuesID;

        }

        @Override
        protected void onPostExecute(String QuesID) {
            super.onPostExecute(QuesID);
            dialog.dismiss();

            if (QuesID != null) {

                // The grid adapter is made in onCreateOptionsMenu and may not exist yet. It shares
                // list by reference, so a notify is enough to show the new items.
                if (grid_adpts != null) {
                    grid_adpts.notifyDataSetChanged();
                }
                load_data(0);

                // The clock starts only once the questions are shown, so loading time is not
                // counted.
                pauseTimer = true;
                timer(time_is, pauseTimer);


            } else {
                Toast.makeText(Start_Test_Pre_papers.this, "No data available", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    /**
     * Option list for the question at arr_postion; taps write the answer straight into that modal
     * in list.
     */
    private class Customadopter extends BaseAdapter {

        Context ctx;
        int sel_sts = 0, arr_postion = 0;
        String marked_sts;

        LayoutInflater inflater;
        String ansTX_1, ansTX_2, ansTX_3, ansTX_4, ansTX_5, ansTX_6;

        public Customadopter(Start_Test_Pre_papers test_pre_papers, String ansTX_1, String ansTX_2, String ansTX_3, String ansTX_4, String ansTX_5, String ansTX_6, int sel_sts, String marked_sts, int current_pos) {
            ctx = test_pre_papers;
            this.inflater = LayoutInflater.from(ctx);
            this.ansTX_1 = ansTX_1;
            this.ansTX_2 = ansTX_2;
            this.ansTX_3 = ansTX_3;
            this.ansTX_4 = ansTX_4;
            this.ansTX_5 = ansTX_5;
            this.ansTX_6 = ansTX_6;
            this.sel_sts = sel_sts;
            this.marked_sts = marked_sts;
            this.arr_postion = current_pos;
        }

        @Override
        public int getCount() {
            // There are always six option rows, one per ansTX field; an empty answer text still
            // shows as a row with its letter.
            return 6;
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
        public View getView(final int i, View view, ViewGroup parent) {

            // A fresh row is inflated on every call instead of reusing view, so each click
            // listener captures its own index i.
            View v = inflater.inflate(R.layout.pre_test_row_llts, null);
            PoppinsLight answer = v.findViewById(R.id.answers);
            final LinearLayout lls = v.findViewById(R.id.llts);
            final PoppinsLight alpha = v.findViewById(R.id.alphas);

            if (i == 0) {
                answer.setText(ansTX_1);
                alpha.setText("A");
            } else if (i == 1) {
                answer.setText(ansTX_2);
                alpha.setText("B");
            } else if (i == 2) {
                answer.setText(ansTX_3);
                alpha.setText("C");
            } else if (i == 3) {
                answer.setText(ansTX_4);
                alpha.setText("D");
            } else if (i == 4) {
                answer.setText(ansTX_5);
                alpha.setText("E");
            } else if (i == 5) {
                answer.setText(ansTX_6);
                alpha.setText("F");
            }

            if (sel_sts == i) {
                lls.setBackgroundResource(R.drawable.pre_green_test_bgs);
            } else {
                lls.setBackgroundResource(R.drawable.dashboard_list_bgs);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This compares against the old sel_sts before it is updated; the redraw below
                    // sets the final backgrounds.
                    if (sel_sts == i) {
                        lls.setBackgroundResource(R.drawable.pre_green_test_bgs);
                    } else {
                        lls.setBackgroundResource(R.drawable.dashboard_list_bgs);
                    }
                    sel_sts = i;
                    // arr_postion was fixed when this adapter was built, so a tap always writes to
                    // the question that was on screen at that load.
                    QUESTIONS_DATA_Modal modal_list = list.get(arr_postion);

                    // Row index 0 to 5 is stored as answer "1" to "6"; tapping row C (i = 2)
                    // stores "3". answer_sts "1" marks the question as answered.
                    if (i == 0) {
                        modal_list.setAnswer_is("1");
                        modal_list.setAnswer_sts("1");
                    } else if (i == 1) {
                        modal_list.setAnswer_is("2");
                        modal_list.setAnswer_sts("1");
                    } else if (i == 2) {
                        modal_list.setAnswer_is("3");
                        modal_list.setAnswer_sts("1");
                    } else if (i == 3) {
                        modal_list.setAnswer_is("4");
                        modal_list.setAnswer_sts("1");
                    } else if (i == 4) {
                        modal_list.setAnswer_is("5");
                        modal_list.setAnswer_sts("1");
                    } else if (i == 5) {
                        modal_list.setAnswer_is("6");
                        modal_list.setAnswer_sts("1");
                    }
                    // Redrawing all six rows reruns getView with the new sel_sts, so only the
                    // tapped row ends up green and the previously chosen one turns back.
                    adpts.notifyDataSetChanged();
                }
            });

            return v;
        }
    }


    /**
     * Holds one question as read from the server plus the user's state: answer_is is "0" or "1" to
     * "6", and answer_sts and marked are "0" or "1".
     */
    class QUESTIONS_DATA_Modal {

        int srID;
        String QuesID;
        String QuesTX;
        String ansTX_1;
        String ansTX_2;
        String ansTX_3;
        String ansTX_4;
        String ansTX_5;
        String right_ansID;
        String secondsID;
        String currentQUES;
        String directionsTX;
        String answer_is;
        String answer_sts;
        String skips;
        String marked;
        String ansTX_6;


        public int getSrID() {
            return srID;
        }

        public void setSrID(int srID) {
            this.srID = srID;
        }

        public String getQuesID() {
            return QuesID;
        }

        public void setQuesID(String quesID) {
            QuesID = quesID;
        }

        public String getQuesTX() {
            return QuesTX;
        }

        public void setQuesTX(String quesTX) {
            QuesTX = quesTX;
        }

        public String getAnsTX_1() {
            return ansTX_1;
        }

        public void setAnsTX_1(String ansTX_1) {
            this.ansTX_1 = ansTX_1;
        }

        public String getAnsTX_2() {
            return ansTX_2;
        }

        public void setAnsTX_2(String ansTX_2) {
            this.ansTX_2 = ansTX_2;
        }

        public String getAnsTX_3() {
            return ansTX_3;
        }

        public void setAnsTX_3(String ansTX_3) {
            this.ansTX_3 = ansTX_3;
        }

        public String getAnsTX_4() {
            return ansTX_4;
        }

        public void setAnsTX_4(String ansTX_4) {
            this.ansTX_4 = ansTX_4;
        }

        public String getAnsTX_5() {
            return ansTX_5;
        }

        public void setAnsTX_5(String ansTX_5) {
            this.ansTX_5 = ansTX_5;
        }

        public String getRight_ansID() {
            return right_ansID;
        }

        public void setRight_ansID(String right_ansID) {
            this.right_ansID = right_ansID;
        }

        public String getSecondsID() {
            return secondsID;
        }

        public void setSecondsID(String secondsID) {
            this.secondsID = secondsID;
        }

        public String getCurrentQUES() {
            return currentQUES;
        }

        public void setCurrentQUES(String currentQUES) {
            this.currentQUES = currentQUES;
        }

        public String getDirectionsTX() {
            return directionsTX;
        }

        public void setDirectionsTX(String directionsTX) {
            this.directionsTX = directionsTX;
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

        public String getSkips() {
            return skips;
        }

        public void setSkips(String skips) {
            this.skips = skips;
        }

        public String getMarked() {
            return marked;
        }

        public void setMarked(String marked) {
            this.marked = marked;
        }


        public String getAnsTX_6() {
            return ansTX_6;
        }

        public void setAnsTX_6(String ansTX_6) {
            this.ansTX_6 = ansTX_6;
        }

        public QUESTIONS_DATA_Modal(int srID, String quesID, String quesTX, String ansTX_1, String ansTX_2, String ansTX_3, String ansTX_4, String ansTX_5, String ansTX_6, String right_ansID, String secondsID, String currentQUES, String directionsTX, String answer_is, String answer_sts, String skips, String marked) {
            this.srID = srID;
            QuesID = quesID;
            QuesTX = quesTX;
            this.ansTX_1 = ansTX_1;
            this.ansTX_2 = ansTX_2;
            this.ansTX_3 = ansTX_3;
            this.ansTX_4 = ansTX_4;
            this.ansTX_5 = ansTX_5;
            this.right_ansID = right_ansID;
            this.secondsID = secondsID;
            this.currentQUES = currentQUES;
            this.directionsTX = directionsTX;
            this.answer_is = answer_is;
            this.answer_sts = answer_sts;
            this.skips = skips;
            this.marked = marked;
            this.ansTX_6 = ansTX_6;
        }


    }

    /**
     * Question-number grid in the drawer, filtered by the spinner choice held in poss.
     */
    private class Customadpts extends BaseAdapter {

        Context ctx;
        LayoutInflater inflater;
        /**
         * poss follows the spinner position, so its order must match slid_list in
         * onCreateOptionsMenu.
         */
        int poss = 0;
        List<QUESTIONS_DATA_Modal> list;

        public Customadpts(Start_Test_Pre_papers start_test_pre_papers, List<QUESTIONS_DATA_Modal> list, int poss) {
            ctx = start_test_pre_papers;
            this.inflater = LayoutInflater.from(ctx);
            this.list = list;
            this.poss = poss;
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
        public View getView(int i, View view, ViewGroup parent) {
            View v = inflater.inflate(R.layout.gk_slider_grid_items, null);
            LinearLayout lls = v.findViewById(R.id.llts);
            PoppinsMedium tts = v.findViewById(R.id.ttls);

            // Filtering hides rows rather than shortening the list, so index i stays the question
            // index and the label i + 1 stays its number.
            QUESTIONS_DATA_Modal modal = list.get(i);

            // poss: 0 all, 1 answered, 2 unanswered, 3 not visited, 4 marked, 5 marked and answered

            if (poss == 0) {
                // In the All view only answered questions get a different background; the rest
                // keep the layout's default.
                if (!modal.getAnswer_sts().equalsIgnoreCase("0")) {
                    lls.setBackgroundResource(R.drawable.not_visited);
                    tts.setTextColor(Color.BLACK);
                }

                tts.setText(i + 1 + "");
            } else if (poss == 1) {
                if (!modal.getAnswer_sts().equalsIgnoreCase("0")) {
                    lls.setBackgroundResource(R.drawable.gk_green_round_bgs);
                    tts.setTextColor(Color.WHITE);
                    lls.setVisibility(View.VISIBLE);
                } else {
                    lls.setVisibility(View.GONE);
                }


                tts.setText(i + 1 + "");
            } else if (poss == 2) {

                // Marked questions are left out of this filter even when unanswered; they appear
                // under Marked instead.
                if (modal.getAnswer_sts().equalsIgnoreCase("0") && modal.getMarked().equalsIgnoreCase("0")) {
                    lls.setBackgroundResource(R.drawable.gk_red_round);
                    tts.setTextColor(Color.WHITE);
                    lls.setVisibility(View.VISIBLE);
                } else {
                    lls.setVisibility(View.GONE);
                }

                tts.setText(i + 1 + "");
            } else if (poss == 3) {
                // Questions are only reached by moving forward, so any index past current_pos has
                // not been shown yet.
                if (i > current_pos) {
                    lls.setBackgroundResource(R.drawable.not_visited);
                    tts.setTextColor(Color.BLACK);
                    lls.setVisibility(View.VISIBLE);
                } else {
                    lls.setVisibility(View.GONE);
                }

                tts.setText(i + 1 + "");
            } else if (poss == 4) {
                if (!modal.getMarked().equalsIgnoreCase("0")) {
                    lls.setBackgroundResource(R.drawable.marked);
                    tts.setTextColor(Color.WHITE);
                    lls.setVisibility(View.VISIBLE);
                } else {
                    lls.setVisibility(View.GONE);
                }
                tts.setText(i + 1 + "");
            } else if (poss == 5) {
                if (!modal.getMarked().equalsIgnoreCase("0") && !modal.getAnswer_sts().equalsIgnoreCase("0")) {
                    lls.setBackgroundResource(R.drawable.marked_answred);
                    tts.setTextColor(Color.WHITE);
                    lls.setVisibility(View.VISIBLE);
                } else {
                    lls.setVisibility(View.GONE);
                }

                tts.setText(i + 1 + "");
            }
            return v;
        }
    }

    public void load_data(final int current_pos) {

        final ProgressDialog dialog = new ProgressDialog(Start_Test_Pre_papers.this);
        dialog.show();
        dialog.setMessage("Next question loading..");
        // The question is swapped in after a fixed 1000 ms delay behind a progress dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A position past the end swaps Next for Submit instead of reading the list.
                if (current_pos < list.size()) {

                    next_save.setVisibility(View.VISIBLE);

                    QUESTIONS_DATA_Modal modal = list.get(current_pos);
                    // The activity's sel_sts is only ever assigned 1000, so every load starts with
                    // no option highlighted. The chosen answer lives in the modal's answer_is, not
                    // here.
                    adpts = new Customadopter(Start_Test_Pre_papers.this, modal.getAnsTX_1(), modal.getAnsTX_2(), modal.getAnsTX_3(), modal.getAnsTX_4(), modal.getAnsTX_5(), modal.getAnsTX_6(), sel_sts, marked_sts, current_pos);
                    lv.setAdapter(adpts);
                    direction.setText(modal.getDirectionsTX());
                    question.setText(modal.getQuesTX());
                    // The review label is hidden on each load and shown only when Marked is tapped
                    // for the question on screen.
                    marked_for_review_lbl.setVisibility(View.GONE);
                    question_no.setText(modal.getCurrentQUES());
                } else {
                    next_save.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                }

                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Posts the answers built by create_data to the score-card URL; result stays null when the
     * call throws IOException.
     */
    private class Submit_Answer extends AsyncTask<String, String, String> {

        ProgressDialog dialog = new ProgressDialog(Start_Test_Pre_papers.this);
        Response response = null;
        String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {


            Log.d("urls", strings[0]);
            Log.d("create_data", create_data() + "");

            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                OkHttpClient client = new OkHttpClient();
                // The answers go as a JSON array in the POST body, while the ids and the time ride
                // in the query string.
                RequestBody requestBody = RequestBody.create(JSON, String.valueOf(create_data()));
                Request request = new Request.Builder()
                        .url(strings[0])
                        .post(requestBody)
                        .build();

                response = client.newCall(request).execute();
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

            Log.d("result_get", result + "");
            // Success is judged only by the body containing the text "chapterID"; the whole body
            // is handed to the result screen unparsed.
            if (result != null && result.contains("chapterID")) {
                Activity act = Start_Test_Pre_papers.this;
                Intent in = new Intent(act, PreTestResult_Display.class);
                in.putExtra("result", result);
                // The screen finishes after starting the result screen, so Back does not return to
                // a submitted test.
                act.startActivity(in, ActivityOptions.makeSceneTransitionAnimation(act).toBundle());
                finish();
            } else {
                Toast.makeText(Start_Test_Pre_papers.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds one object per question in list order. user_ansID is "0" when nothing is chosen and
     * "1" to "6" otherwise. testMODE comes from answer_sts and marked; for example, answered and
     * marked gives "MARKED_&_ANSWER".
     */
    public JSONArray create_data() {

        JSONArray arr = new JSONArray();
        JSONObject obj = new JSONObject();

        try {


            for (int i = 0; i < list.size(); i++) {
                obj = new JSONObject();
                QUESTIONS_DATA_Modal modal = list.get(i);

                obj.put("quesID", modal.getQuesID());
                obj.put("right_ansID", modal.getRight_ansID());
                obj.put("user_ansID", modal.getAnswer_is());

                if (modal.getAnswer_sts().equalsIgnoreCase("0") && modal.getMarked().equalsIgnoreCase("0")) {

                    obj.put("testMODE", "UNANSWERED");

                } else if (!modal.getAnswer_sts().equalsIgnoreCase("0") && !modal.getMarked().equalsIgnoreCase("0")) {

                    obj.put("testMODE", "MARKED_&_ANSWER");

                } else if (!modal.getAnswer_sts().equalsIgnoreCase("0") && modal.getMarked().equalsIgnoreCase("0")) {

                    obj.put("testMODE", "ANSWER");

                } else if (modal.getAnswer_sts().equalsIgnoreCase("0") && !modal.getMarked().equalsIgnoreCase("0")) {

                    obj.put("testMODE", "MARKED_FOR_REVIEW");

                } else  {

                    obj.put("testMODE", "");
                }


                arr.put(obj);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing or submitting only finishes the screen, so the clock stops here.
        if (timer != null) {
            timer.cancel();
        }
    }
}
