/*
 * Shows a reading passage loaded from the server, then its questions one at a time with a running
 * clock, and posts the chosen answers when the test is submitted. onCreate runs GetComprihensive
 * for the passage. A tap on the question tab runs Get_Question_Answers, which refills the shared
 * list and shows the first question through a Custadpts adapter. The next button moves current_pos
 * forward through load_next until it passes the last question, then confirm runs Submit_Answer
 * with the create_data body and opens the report screen. The network tasks parse in doInBackground
 * and change views in onPostExecute, while the activity fields list, current_pos, adpts,
 * bookmark_sts and the clock counters tie the pieces together.
 */
package com.quiz.english.grammer.ddhapps;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;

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
 * The screen switches between a passage tab (scroll) and a question tab (question_llts_main), and
 * the clock ticks only while one of the loads has finished and the read tab has not been tapped
 * since.
 */
public class Comprenhsivedetail_Activity extends SoftlabsBaseActivity {
    /**
     * Holds 0 or 1: set from the server's bookmarks_statusID after the passage loads, flipped on
     * each star tap before the request goes out, and read by load_book_mark to choose the icon.
     */
    int bookmark_sts = 0;
    ImageView bookmark;
    LinearLayout llts;
    PoppinsRegular detail, ttl;
    ScrollView scroll;
    String moduleID = "";
    String examid = "";
    String ID = "";
    ListView lv;
    Appfunctions app_func;
    Custadpts adpts;
    /**
     * The questions of the latest load, in server order; Get_Question_Answers clears it on the UI
     * thread and refills it on its worker thread, and load_next, create_data and the row taps read
     * it by index.
     */
    List<question_Modal> list = new ArrayList<>();
    /**
     * Index into list of the question on screen; the question tab resets it to 0 and the next
     * button raises it by one per tap.
     */
    int current_pos = 0;
    LinearLayout next_llts, read_llts, botm_llts_question;
    PoppinsRegular no_datas, question_is, question_counts;
    LinearLayout question_llts_main;
    PoppinsMedium text_read, text_question, timerss;
    Timer timer;
    /**
     * nextID and testMODE are overwritten by every parsed question, so after a load they hold the
     * values of the last entry in QUESTIONS_DATA.
     */
    String IDs = "", nextID = "", testMODE = "", ScoreCardID = "0";
    /**
     * Handed to every new adapter as its selected row; a row is drawn selected only when its index
     * equals the adapter's copy, and row taps change that copy, not this field.
     */
    int sel_pos = 100;
    /**
     * min and sec are the clock count, changed only inside the timer's UI-thread runnable.
     */
    int hour = 0, min = 0, sec = 0;
    boolean pauseTimer = false;
    /**
     * Last "mm:ss" text shown by the clock; confirm sends it as testTM, and it stays "" if the
     * clock never ticked.
     */
    String min_is = "";

    /**
     * Reads the three extras, wires the tabs and buttons, then starts the passage load or shows
     * the exit alert when there is no network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprenhsivedetail_);
        Toolbar toolbars = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbars);
        // item_id, moduleID and examid come in the extras. A missing extras bundle makes this line
        // throw.
        ID = getIntent().getExtras().getString("item_id");
        moduleID = getIntent().getExtras().getString("moduleID");
        examid = getIntent().getExtras().getString("examid");
        app_func = new Appfunctions();
        no_datas = (PoppinsRegular) findViewById(R.id.no_data);
        next_llts = (LinearLayout) findViewById(R.id.next_llts);
        timerss = (PoppinsMedium) findViewById(R.id.timer);
        text_read = (PoppinsMedium) findViewById(R.id.text_read);
        text_question = (PoppinsMedium) findViewById(R.id.text_question);
        question_counts = (PoppinsRegular) findViewById(R.id.question_counts);
        question_is = (PoppinsRegular) findViewById(R.id.question_is);
        lv = (ListView) findViewById(R.id.list);

        LinearLayout closes = (LinearLayout) findViewById(R.id.close);
        ttl = (PoppinsRegular) findViewById(R.id.textview_ttl);
        detail = (PoppinsRegular) findViewById(R.id.detail);
        bookmark = (ImageView) findViewById(R.id.bookmark_icn);
        scroll = (ScrollView) findViewById(R.id.scroll_main);
        llts = (LinearLayout) findViewById(R.id.question_llts);
        question_llts_main = (LinearLayout) findViewById(R.id.question_llts);
        read_llts = (LinearLayout) findViewById(R.id.read_llts);
        botm_llts_question = (LinearLayout) findViewById(R.id.my_progress_llts);
        closes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read tab: shows the passage, hides the questions and stops the clock, because timer with
        // false cancels the running Timer without scheduling a new one.
        read_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll.setVisibility(View.VISIBLE);
                question_llts_main.setVisibility(View.GONE);
                text_read.setTextColor(Color.parseColor("#0b8ac5"));
                text_question.setTextColor(Color.parseColor("#202020"));
                pauseTimer = false;
                timer(timerss, pauseTimer);
            }
        });
        // GetComprihensive.onPreExecute hides the scroll again right away and shows it only once
        // the text has arrived.
        scroll.setVisibility(View.VISIBLE);
        // Every tap on the question tab fetches all questions again and restarts at the first one;
        // list.clear in the task drops any answers already chosen.
        botm_llts_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_question.setTextColor(Color.parseColor("#0b8ac5"));
                text_read.setTextColor(Color.parseColor("#202020"));
                current_pos = 0;
                question_llts_main.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                String userid = new Pref(Comprenhsivedetail_Activity.this).get_userid();
                // chapterID carries this screen's item_id, and the user id comes from Pref at tap
                // time.
                String qury_string = new Webapis().BASE_URL + "Cmp-Ques-API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + ID + "&statusID=1";
                if (app_func.isNetworkAvailable(Comprenhsivedetail_Activity.this)) {
                    new Get_Question_Answers().execute(qury_string);
                } else {
                    internet_error();
                }
            }
        });

        String userid = new Pref(this).get_userid();
        // The passage request sends the same item_id as ID together with the user, exam and
        // module.
        String qury_string = new Webapis().BASE_URL + "comprehension_DtlAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&statusID=1&ID=" + ID;
        // The next button gets its listener only in this branch, so without network at creation it
        // does nothing and the exit alert is shown instead.
        if (app_func.isNetworkAvailable(Comprenhsivedetail_Activity.this)) {
            new GetComprihensive().execute(qury_string);
            next_llts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index moves first and is then checked. With 3 questions, a tap at index
                    // 2 makes it 3, which is past the last index 2, so the submit dialog opens. If
                    // that dialog is cancelled, the index stays past the end and the next tap
                    // opens it again.
                    current_pos = current_pos + 1;
                    if (current_pos <= list.size() - 1) {
                        load_next(current_pos);
                    } else {
                        confirm();
                    }
                }
            });
        } else {
            internet_error();
        }
    }

    /**
     * Shows a non-cancelable progress dialog for a fixed 1000 ms, then on the main thread draws
     * the question at postion. The index is checked again against list when the delay ends, and an
     * index past the end opens the submit dialog.
     */
    private void load_next(final int postion) {
        ProgressDialog progress = new ProgressDialog(Comprenhsivedetail_Activity.this);
        progress.setMessage("Please wait..");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                if (postion <= list.size() - 1) {
                    question_Modal data = list.get(postion);
                    question_is.setText(data.getQuestionTX());
                    question_counts.setText("Question " + data.getCurrentQUES());
                    // Each question gets a new adapter seeded with the activity's sel_pos and the
                    // current index, so row taps on it write into list.get(current_pos).
                    adpts = new Custadpts(Comprenhsivedetail_Activity.this, data.getArray(), IDs, testMODE, ScoreCardID, current_pos, sel_pos);
                    lv.setAdapter(adpts);
                    adpts.notifyDataSetChanged();
                } else {
                    confirm();
                }
            }
        }, 1000);
    }

    /**
     * Builds the submit dialog from a custom layout. OK sends the answers and cancel only closes
     * the dialog, leaving current_pos where it was.
     */
    public void confirm() {
        View view = LayoutInflater.from(Comprenhsivedetail_Activity.this)
                .inflate(R.layout.custom_alert_llts, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(view);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dashboard_list_bgs);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userid = new Pref(Comprenhsivedetail_Activity.this).get_userid();
                // The clock text travels in the URL as testTM, and the answers go in the POST body
                // that Submit_Answer builds from create_data.
                String page_url = new Webapis().BASE_URL + "Insert-CMP-QUES-API.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&compID=" + ID + "&statusID=1&testTM=" + min_is;
                if (app_func.isNetworkAvailable(Comprenhsivedetail_Activity.this)) {
                    new Submit_Answer().execute(page_url);
                } else {
                    internet_error();
                }
                // The dialog closes in both branches; internet_error shows its own alert when
                // there is no network.
                deleteDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Builds the answer list to submit; unanswered questions are marked as SKIP.
     */
    public JSONArray create_data() {
        // Builds one object per list entry, in list order. For example, with two questions where
        // the first has answer_is "a" and the second "", the result is
        // [{"quesID":<id1>,"answID":"a","testMODE":""},{"quesID":<id2>,"answID":"","testMODE":"SKIP"}].
        JSONArray js = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            for (int h = 0; h < list.size(); h++) {
                // A fresh object is made on each pass, so each array entry holds only its own
                // question's fields.
                object = new JSONObject();
                question_Modal question = list.get(h);
                object.put("quesID", question.getID());
                object.put("answID", question.getAnswer_is());
                if (question.getAnswer_is().equalsIgnoreCase("")) {
                    object.put("testMODE", "SKIP");
                } else {
                    object.put("testMODE", "");
                }
                js.put(object);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return js;
    }

    /**
     * Loads the comprehension text.
     */
    private class GetComprihensive extends AsyncTask<String, String, String> {
        /**
         * The fields are filled by doInBackground on the worker thread and read by onPostExecute
         * on the main thread after it returns.
         */
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Comprenhsivedetail_Activity.this, R.style.TransparentProgressDialog);
        int bookmarks_statusID = 0;
        String paragrah_1, paragrah_2, title, bottom_line, code, IDs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("");
            dialog.show();
            // The passage area stays hidden until the text arrives, so the previous text is not
            // shown while loading.
            scroll.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject jobject = new JSONObject(jsonData);
                JSONArray comprehensions = jobject.getJSONArray("COMPREHENSIONS_DATA");
                // When COMPREHENSIONS_DATA has several entries, each pass overwrites the fields,
                // so the last entry is the one displayed.
                for (int i = 0; i < comprehensions.length(); i++) {
                    JSONObject obj = comprehensions.getJSONObject(i);
                    IDs = obj.getString("ID");
                    title = obj.getString("title");
                    bottom_line = obj.getString("bottom_line");
                    paragrah_1 = obj.getString("paragrah_1");
                    paragrah_2 = obj.getString("paragrah_2");
                    bookmarks_statusID = obj.getInt("bookmarks_statusID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // title serves as the success marker: it stays null if the request or parsing fails
            // before the title is read.
            return title;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // On a null title the passage stays hidden and the clock does not start, but the
            // bookmark state and the star listener below are still set up.
            if (s != null) {
                ttl.setText(title);
                detail.setText(paragrah_1 + "  " + paragrah_2);
                scroll.setVisibility(View.VISIBLE);
                if (bookmarks_statusID == 1) {
                    bookmark.setImageResource(R.drawable.yellow_star);
                } else {
                    bookmark.setImageResource(R.drawable.blue_star);
                }
                // The clock starts once the passage is on screen.
                pauseTimer = true;
                timer(timerss, pauseTimer);
            }
            // After a failed load, bookmarks_statusID keeps its default of 0, so the star is
            // treated as not bookmarked.
            bookmark_sts = bookmarks_statusID;


            // The star listener is attached only if the network is up at this moment, so the
            // bookmark check happens after the passage load rather than at each tap.
            if (app_func.isNetworkAvailable(Comprenhsivedetail_Activity.this)) {
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is flipped before the URL is built, so statusID sends the new
                        // value; the icon changes only when Bookmarkapi reports Status 1.
                        if (bookmark_sts == 0) {
                            bookmark_sts = 1;
                        } else {
                            bookmark_sts = 0;
                        }
                        String userid = new Pref(Comprenhsivedetail_Activity.this).get_userid();
                        String page_url = new Webapis().BASE_URL + "BK_1_InsertAPI.php?userID=" + userid + "&examsID=" + examid + "&moduleID=" + moduleID + "&chapterID=" + ID + "&statusID=" + String.valueOf(bookmark_sts) + "&forID=COMPREHENSIONS";
                        new Bookmarkapi().execute(page_url);
                    }
                });
            } else {
                internet_error();
            }
        }
    }

    /**
     * Loads the questions and their answers.
     */

    public class Get_Question_Answers extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Comprenhsivedetail_Activity.this);
        int bookmarks_statusID = 0;
        String questionTX, timeID, noq, IDs, currentQUES;
        JSONArray answers = null, questions = null;
        JSONObject objs, Jarray;
        String DTS;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            // Clearing on the UI thread before the worker starts means the worker refills an empty
            // list; IDs is set to null so it can serve as the success marker.
            list.clear();
            IDs = null;
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("urls", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject jobject = new JSONObject(jsonData);
                questions = jobject.getJSONArray("QUESTIONS_DATA");
                // Each QUESTIONS_DATA entry becomes a question_Modal with no answer yet.
                // currentQUES is read twice, and its copy in noq is what the model stores as
                // currentQUES.
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject obj = questions.getJSONObject(i);
                    IDs = obj.getString("ID");
                    questionTX = obj.getString("questionTX");
                    noq = obj.getString("currentQUES");
                    timeID = obj.getString("timeID");
                    currentQUES = obj.getString("currentQUES");
                    nextID = obj.getString("nextID");
                    testMODE = obj.getString("testMODE");
                    answers = obj.getJSONArray("ans_lists");
                    // The constructor takes answer_sts 0, answer_is "" and skip "", so any
                    // question the user never taps is sent as SKIP.
                    question_Modal list_data = new question_Modal(IDs, questionTX, timeID, noq, nextID, testMODE, answers, 0,"","");
                    list.add(list_data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the last parsed ID, which is null when QUESTIONS_DATA is empty or the
            // request fails before the first ID is read.
            return IDs;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // A non-null result starts the clock and shows the question at index 0, since the
            // question tab reset current_pos to 0 before this load.
            if (s != null) {
                timerss.setVisibility(View.VISIBLE);
                pauseTimer = true;
                timer(timerss, pauseTimer);
                question_Modal data = list.get(0);
                question_is.setText(data.getQuestionTX());
                question_counts.setText("Question " + data.getCurrentQUES());
                // IDs here is this task's own field, holding the last question's ID, not the
                // activity's field of the same name.
                adpts = new Custadpts(Comprenhsivedetail_Activity.this, data.getArray(), IDs, testMODE, ScoreCardID, current_pos, sel_pos);
                lv.setAdapter(adpts);
                adpts.notifyDataSetChanged();
                no_datas.setVisibility(View.GONE);
            } else {
                // With no question ID parsed, only the no-data label is shown and the clock keeps
                // its earlier state.
                no_datas.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws one row per answer of a single question and records a tapped answer on the question at
     * the index captured when the adapter was built.
     */
    private class Custadpts extends BaseAdapter {
        JSONArray jsonarray;
        Context ctx;
        LayoutInflater inflater;
        String IDs = "", testMODE, ScoreCardID, ansID;
        int current_pos = 0, sel_pos = 0;

        /**
         * The two ints are copied, so later changes to the activity's current_pos or sel_pos do
         * not reach an existing adapter.
         */
        public Custadpts(Comprenhsivedetail_Activity comprhensive_detailActivity, JSONArray jsonarray, String IDs, String testMODE, String ScoreCardID, int current_pos, int sel_pos) {
            this.jsonarray = jsonarray;
            this.ctx = comprhensive_detailActivity;
            inflater = LayoutInflater.from(ctx);
            this.IDs = IDs;
            this.testMODE = testMODE;
            this.ScoreCardID = ScoreCardID;
            this.current_pos = current_pos;
            this.sel_pos = sel_pos;
        }

        @Override
        public int getCount() {
            // Row count is the length of the question's ans_lists array.
            return jsonarray.length();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the answer object; getView reads the JSON
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is not reused, so every
            // row gets its own image and listener.
            View vs = inflater.inflate(R.layout.comp_question_llts, null);
            PoppinsRegular ttls = (PoppinsRegular) vs.findViewById(R.id.ttls);
            ImageView answer_radio_img = vs.findViewById(R.id.radio_imgs);
            final String answerID, ansTX;
            try {
                JSONObject obj = jsonarray.getJSONObject(i);
                answerID = obj.getString("ansID");
                ansTX = obj.getString("ansTX");
                // For example, with sel_pos 100 and four answers, all four rows get the plain
                // radio image.
                if (sel_pos != i) {
                    answer_radio_img.setImageResource(R.drawable.comp_radio);
                } else {
                    answer_radio_img.setImageResource(R.drawable.sel_radio_new_btn_bgs);
                }
                vs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the adapter's own current_pos; an adapter built for index 2 always
                        // writes to list.get(2), even after the activity's index moves on.
                        question_Modal question = list.get(current_pos);
                        // The chosen ansID becomes answID in create_data, and a non-empty value
                        // means the question is not sent as SKIP.
                        question.setAnswer_is(answerID);
                        question.setAnswer_sts(1);
                        // Once sel_pos equals i, the following check always picks the selected
                        // image. notifyDataSetChanged on the activity's current adapter then
                        // redraws every row, so only the tapped one shows as selected.
                        sel_pos = i;
                        if (sel_pos != i) {
                            answer_radio_img.setImageResource(R.drawable.comp_radio);
                        } else {
                            answer_radio_img.setImageResource(R.drawable.sel_radio_new_btn_bgs);
                        }
                        adpts.notifyDataSetChanged();
                    }
                });
                ttls.setText(ansTX);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return vs;
        }
    }

    /**
     * Submits the answers and opens the report.
     */
    private class Submit_Answer extends AsyncTask<String, String, String> {
        /**
         * Posts the answers as a JSON array and, on a reply that looks like a score report, moves
         * on to the report screen.
         */
        ProgressDialog dialog = new ProgressDialog(Comprenhsivedetail_Activity.this);
        String result = null;
        Response response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("urls", strings[0]);
            // create_data is run once for the log and again for the body; both runs read the same
            // list, so they give the same array.
            Log.d("create_data", create_data().toString());
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                OkHttpClient client = new OkHttpClient();
                // Uses okhttp3's RequestBody.create(MediaType, String) form, with the array's JSON
                // text as the body.
                RequestBody body = RequestBody.create(JSON, String.valueOf(create_data()));
                Request request = new Request.Builder().url(strings[0]).post(body).build();
                response = client.newCall(request).execute();
                // The body is read whatever the HTTP status is; only an IOException leaves result
                // null.
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            Log.d("comp_res_is", String.valueOf(s));
            if (s != null) {
                // The report opens only when the reply text contains total_question. The whole raw
                // reply goes along as the result extra, and finish keeps Back from returning to
                // the finished test.
                if (s.contains("total_question")) {
                    Intent intent = new Intent(Comprenhsivedetail_Activity.this, Comprihensive_TEST_Report.class);
                    intent.putExtra("result", s);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(Comprenhsivedetail_Activity.this).toBundle());
                    finish();
                }
            }
        }
    }


    /**
     * Saves the bookmark state of this comprehension.
     */
    private class Bookmarkapi extends AsyncTask<String, String, String> {
        /**
         * Reads the reply as a JSON array; each element overwrites Status and Message, so the last
         * one decides the outcome.
         */
        String jsonData = "";
        Response responses = null;
        int Status = 0;
        String Message = "";
        ProgressDialog dialog = new ProgressDialog(Comprenhsivedetail_Activity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            // Back can dismiss this dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("strings", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONArray replies = new JSONArray(jsonData);
                for (int i = 0; i < replies.length(); i++) {
                    JSONObject obj = replies.getJSONObject(i);
                    Status = obj.getInt("Status");
                    Message = obj.getString("Message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Status stays 0 when the request or parsing fails, and onPostExecute reads the field
            // rather than this string.
            return String.valueOf(Status);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Only Status 1 changes the icon and shows the toast; any other reply leaves the star
            // as it was.
            if (Status == 1) {
                load_book_mark(Message);
            }
        }
    }

    /**
     * Updates the bookmark icon and shows a toast.
     */

    private void load_book_mark(String message) {
        // Relies on the value the star tap already flipped before the request went out.
        if (bookmark_sts == 1) {
            bookmark.setImageResource(R.drawable.yellow_star);
            Toast.makeText(this, "Bookmarked", Toast.LENGTH_SHORT).show();
        } else {
            bookmark.setImageResource(R.drawable.blue_star);
            Toast.makeText(this, "Un-Bookmarked", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a no-connection alert that closes the screen.
     */

    private void internet_error() {
        // Not cancelable, so Exit is the only way out, and it closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Alert !");
        builder.setMessage("Internet connection not available");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Model for a question and the chosen answer.
     */
    public class question_Modal {
        /**
         * answer_sts becomes 1 and answer_is the chosen ansID after a row tap; an empty answer_is
         * marks the question as unanswered for create_data.
         */
        int answer_sts = 0;
        String answer_is = "";
        public String ID;
        public String questionTX;
        public String timeID;
        public String currentQUES;
        public String nextID;
        public String testMODE;
        public String skip;
        /**
         * The question's ans_lists array, which Custadpts reads row by row.
         */
        public JSONArray array;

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

        public String getNextID() {
            return nextID;
        }

        public void setNextID(String nextID) {
            this.nextID = nextID;
        }

        public String getTestMODE() {
            return testMODE;
        }

        public void setTestMODE(String testMODE) {
            this.testMODE = testMODE;
        }

        public JSONArray getArray() {
            return array;
        }

        public void setArray(JSONArray array) {
            this.array = array;
        }

        public int getAnswer_sts() {
            return answer_sts;
        }

        public void setAnswer_sts(int answer_sts) {
            this.answer_sts = answer_sts;
        }

        public String getAnswer_is() {
            return answer_is;
        }

        public void setAnswer_is(String answer_is) {
            this.answer_is = answer_is;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        /**
         * Argument order matters: the ID comes first and answer_sts, answer_is and skip come last,
         * so Get_Question_Answers passes 0, "" and "" for them.
         */
        public question_Modal(String IDs, String questionTX, String timeID, String currentQUES, String nextID, String testMODE, JSONArray array, int answer_sts, String answer_is, String skip) {
            this.ID = IDs;
            this.questionTX = questionTX;
            this.timeID = timeID;
            this.currentQUES = currentQUES;
            this.nextID = nextID;
            this.testMODE = testMODE;
            this.array = array;
            this.answer_sts = answer_sts;
            this.answer_is = answer_is;
            this.skip = skip;
        }
    }

    /**
     * Starts or stops the timer in the activity.
     */
    private void timer(final PoppinsMedium tv_timer, boolean clock) {
        // Each call cancels the previous Timer, so at most one ticks at a time; a cancelled Timer
        // cannot schedule again, which is why a new one is made.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (clock) {
            // The first tick comes after 1000 ms and then every 1000 ms on the Timer's own thread,
            // so the text update is handed to the UI thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // min and sec are activity fields and are never reset here.
                            // Switching tabs stops and restarts the clock, but the count carries
                            // on. For example, min 0 and sec 3 becomes sec 4 and shows "00:04".
                            sec = sec + 1;
                            if (sec == 60) {
                                min = min + 1;
                                sec = 0;
                            }
                            // For example, min 1 and sec 59 turns into min 2 and sec 0 and shows
                            // "02:00"; from 100 minutes on, the minutes show three digits.
                            min_is = String.format("%02d:%02d", min, sec);
                            tv_timer.setText(min_is);
                        }
                    });
                }
            }, 1000, 1000);
        } else {
            // The false branch cancels the Timer just created, which leaves the clock stopped.
            timer.cancel();
        }
    }

    /**
     * Stops the clock before the screen closes; super.onBackPressed already finishes the activity,
     * and finish is called again after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        pauseTimer = false;
        timer(timerss, pauseTimer);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close button and a successful submit only finish the screen, so the clock stops here.
        if (timer != null) {
            timer.cancel();
        }
    }
}
