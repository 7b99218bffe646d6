/*
 * Shows the solutions for one score card: it downloads a list of questions filtered as all,
 * correct, wrong or skipped, shows their numbers in a RecyclerView and shows the text of the
 * selected question in a text view. Four buttons and a spinner offer the same four filters, and
 * both go through load_filter_data, which highlights the chosen button, moves the spinner and
 * starts a GetSolutions request. GetSolutions parses the reply off the UI thread and, in
 * onPostExecute, replaces the contents of list, the same list object the adapter reads. sel_sts is
 * the shared index of the highlighted question, which the adapter reads whenever it binds a row.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.RegularButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Solutions_Activity extends SoftlabsBaseActivity {

    /**
     * Backing list for mAdapter, which holds this same object, so it is changed in place with
     * clear and addAll and never reassigned; a new list would leave the RecyclerView showing the
     * old one.
     */
    List<QuesModal> list = new ArrayList<>();
    PoppinsRegular directions;
    /**
     * Score card id from the launching intent, sent with every request.
     */
    String score_cardID;
    String chapterID;
    Appfunctions app_func;
    PoppinsRegular no_data;
    RegularButton btn1,btn2,btn3,btn4;
    Spinner spin;
    RecyclerView recyclerView;
    QuestionNumbersAdapter mAdapter;
    /**
     * Position in list of the highlighted question number; every completed load resets it to 0, so
     * the first number is highlighted.
     */
    int sel_sts=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solutions_);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func=new Appfunctions();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter keeps a reference to list, not a copy, and getItemCount also reads list
        // directly.
        mAdapter = new QuestionNumbersAdapter(list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);

        directions=(PoppinsRegular)findViewById(R.id.direction_text);
        no_data=(PoppinsRegular)findViewById(R.id.no_data);
        btn1=(RegularButton)findViewById(R.id.button1);
        btn2=(RegularButton)findViewById(R.id.button2);
        btn3=(RegularButton)findViewById(R.id.button3);
        btn4=(RegularButton)findViewById(R.id.button4);
        LinearLayout close=(LinearLayout)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Extras are read without a null check, so the launching intent must carry a bundle with
        // these keys.
        score_cardID = getIntent().getExtras().getString("score_cardID");
        chapterID = getIntent().getExtras().getString("chapterID");



        // The first load asks for filter 1 (All) only when a connection is detected; otherwise a
        // non-cancelable dialog offers only Exit.
        if (app_func.isNetworkAvailable(Solutions_Activity.this)) {
            String baseUrl = new Webapis().BASE_URL;
            GetSolutions solutions = new GetSolutions();
            solutions.execute(baseUrl + "PySolutionsAPI.php?score_cardID="+score_cardID+"&filtercaseID=1");
        } else {
            internet_error();
        }

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons 1 to 4 send filter ids 1 to 4, the same ids the spinner sends for
                // positions 0 to 3.
                load_filter_data(1);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_filter_data(2);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_filter_data(3);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_filter_data(4);
            }
        });


        // The order of these labels matters: position p is sent as filtercaseID p + 1, so "Wrong"
        // at position 2 loads filter 3.
        List<String> categories = new ArrayList<String>();
        categories.add("All");
        categories.add("Correct");
        categories.add("Wrong");
        categories.add("Skipped");






        spin = (Spinner) findViewById(R.id.spin);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Solutions_Activity.this, R.layout.new_spin_llts_new, categories);
        spin.setAdapter(spinnerArrayAdapter);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Each spinner position maps to load_filter_data(position + 1), which selects the same
        // position again, so the listener does not fire a second time.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    load_filter_data(1);
                } else if (position == 1) {
                    load_filter_data(2);

                } else if (position == 2) {
                    load_filter_data(3);

                } else if (position == 3) {
                    load_filter_data(4);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });





    }

    /**
     * Paints the chosen button orange with white text and the other three white with black text,
     * moves the spinner to id - 1, then requests that filter. Example: tapping btn3 while the
     * spinner shows "All" calls load_filter_data(3), and setSelection(2) changes the spinner, so
     * its listener calls load_filter_data(3) again. That second call finds the spinner already at
     * 2 and stops there, so one tap starts two requests. An id outside 1 to 4 changes no styling
     * but is still sent.
     */
    public void load_filter_data(int id) {

        if (id==1) {
            btn1.setBackgroundResource(R.drawable.solution_orange_bgs);
            btn2.setBackgroundResource(R.drawable.solution_white_bgs);
            btn3.setBackgroundResource(R.drawable.solution_white_bgs);
            btn4.setBackgroundResource(R.drawable.solution_white_bgs);

            btn2.setTextColor(Color.parseColor("#000000"));
            btn1.setTextColor(Color.parseColor("#ffffff"));
            btn3.setTextColor(Color.parseColor("#000000"));
            btn4.setTextColor(Color.parseColor("#000000"));
            spin.setSelection(0);
        }
        else if (id==2) {

            btn2.setBackgroundResource(R.drawable.solution_orange_bgs);
            btn1.setBackgroundResource(R.drawable.solution_white_bgs);
            btn3.setBackgroundResource(R.drawable.solution_white_bgs);
            btn4.setBackgroundResource(R.drawable.solution_white_bgs);

            btn2.setTextColor(Color.parseColor("#ffffff"));
            btn1.setTextColor(Color.parseColor("#000000"));
            btn3.setTextColor(Color.parseColor("#000000"));
            btn4.setTextColor(Color.parseColor("#000000"));
            spin.setSelection(1);
        }
        else if (id==3) {
            btn3.setBackgroundResource(R.drawable.solution_orange_bgs);
            btn2.setBackgroundResource(R.drawable.solution_white_bgs);
            btn1.setBackgroundResource(R.drawable.solution_white_bgs);
            btn4.setBackgroundResource(R.drawable.solution_white_bgs);

            btn2.setTextColor(Color.parseColor("#000000"));
            btn1.setTextColor(Color.parseColor("#000000"));
            btn3.setTextColor(Color.parseColor("#ffffff"));
            btn4.setTextColor(Color.parseColor("#000000"));
            spin.setSelection(2);
        }
        else if (id==4) {
            btn4.setBackgroundResource(R.drawable.solution_orange_bgs);
            btn2.setBackgroundResource(R.drawable.solution_white_bgs);
            btn3.setBackgroundResource(R.drawable.solution_white_bgs);
            btn1.setBackgroundResource(R.drawable.solution_white_bgs);

            btn4.setTextColor(Color.parseColor("#ffffff"));
            btn1.setTextColor(Color.parseColor("#000000"));
            btn2.setTextColor(Color.parseColor("#000000"));
            btn3.setTextColor(Color.parseColor("#000000"));
            spin.setSelection(3);
        }

        /// load datas with api
        String baseUrl = new Webapis().BASE_URL;
        // A new task is needed for each load because an AsyncTask instance can be executed only
        // once.
        GetSolutions solutions = new GetSolutions();
        solutions.execute(baseUrl + "PySolutionsAPI.php?score_cardID="+score_cardID+"&filtercaseID="+String.valueOf(id));
    }

    public void print_data(String txt){
        directions.setText(txt);
    }

    /**
     * One request and its parse; all fields belong to this run, and its dialog is built with the
     * activity when the task is created on the UI thread.
     */
    private class GetSolutions extends AsyncTask<String, String, String> {
        String jsonData = "";
        Response responses = null;
        ProgressDialog dialog = new ProgressDialog(Solutions_Activity.this);
        /**
         * Ends as the srID of the last parsed row, or stays 0 if no row was parsed; its string
         * form is the result that onPostExecute tests.
         */
        int srID=0;
        String title="";
        List<QuesModal> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            // Hides the empty-state text while loading; onPostExecute shows it again if nothing
            // arrives.
            no_data.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("urls_solutions", strings[0]);
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(strings[0]).build();
                // A blocking network call, allowed here because doInBackground runs off the UI
                // thread.
                responses = client.newCall(request).execute();
                jsonData = responses.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                // The reply must be an object whose DETAIL_DATA array holds objects with an
                // integer srID and string setID and descriptionTX; any missing key ends parsing
                // through the JSONException branch.
                JSONArray jsonarray = jsonObject.getJSONArray("DETAIL_DATA");

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    srID = jsonobject.getInt("srID");
                    String setID = jsonobject.getString("setID");
                    String descriptionTX = jsonobject.getString("descriptionTX");

                    QuesModal question = new QuesModal(String.valueOf(srID), setID, descriptionTX);
                    // Items are collected apart and replace the shared list in onPostExecute, so
                    // overlapping loads (the spinner also loads when a button selects it) never
                    // add to each other's rows.
                    rows.add(question);
                }
                Log.d("idoms jsonData", jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Example: rows with srID 5, 6 and 7 give "7"; an empty DETAIL_DATA array gives "0".
            return String.valueOf(srID);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Replacing the contents in place keeps the adapter's reference to list valid.
            list.clear();
            list.addAll(rows);
            // "0" means no row was parsed; any other value shows the first question's text and
            // highlights its number.
            if (!(s.equalsIgnoreCase("0"))) {
                sel_sts=0;
                mAdapter.notifyDataSetChanged();
                QuesModal mod=list.get(0);
                print_data(mod.getDescriptionTX());
            } else {
                sel_sts=0;
                // With no rows, clears the text, redraws the now empty grid and shows the
                // empty-state notice.
                directions.setText("");
                mAdapter.notifyDataSetChanged();
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One question: srID is kept as a string because it is shown directly as the number label, and
     * descriptionTX is the text shown when it is selected.
     */
    class QuesModal {

        String srID, setID, descriptionTX;

        public String getDescriptionTX() {
            return descriptionTX;
        }

        public void setDescriptionTX(String descriptionTX) {
            this.descriptionTX = descriptionTX;
        }

        public String getSrID() {
            return srID;
        }

        public void setSrID(String srID) {
            this.srID = srID;
        }

        public String getSetID() {
            return setID;
        }

        public void setSetID(String setID) {
            this.setID = setID;
        }

        public QuesModal(String srID, String setID, String descriptionTX) {
            this.srID = srID;
            this.setID = setID;
            this.descriptionTX = descriptionTX;
        }
    }

    public class QuestionNumbersAdapter extends RecyclerView.Adapter<QuestionNumbersAdapter.MyViewHolder> {

        private List<QuesModal> questions;

        public QuestionNumbersAdapter(List<QuesModal> questions) {
            this.questions = questions;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout round_llts;
            PoppinsRegular title_txt;

            public MyViewHolder(View view) {
                super(view);
                title_txt = (PoppinsRegular) view.findViewById(R.id.ttls);
                round_llts=(LinearLayout)view.findViewById(R.id.round_llts);

            }
        }

        @Override
        public QuestionNumbersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pagination_solution_llts, parent, false);

            return new QuestionNumbersAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final QuesModal question = questions.get(position);
            // The label is the server's srID, not position + 1.
            holder.title_txt.setText(question.getSrID());


            // A tap sets sel_sts to this row, styles it as selected, shows its text, then
            // notifyDataSetChanged rebinds every row, so the row that was highlighted before goes
            // back to the not_visited style.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured when the row is bound; each list replacement calls
                    // notifyDataSetChanged, which rebinds every row, so the captured position
                    // matches the current list.
                    sel_sts=position;

                    if (sel_sts == position) {
                        holder.round_llts.setBackgroundResource(R.drawable.orange_circle_bgs_new);
                        holder.title_txt.setTextColor(Color.parseColor("#ffffff"));
                        holder.title_txt.setTextSize(18f);
                    } else {
                        holder.round_llts.setBackgroundResource(R.drawable.not_visited);
                        holder.title_txt.setTextColor(Color.parseColor("#1b1b1b"));
                        holder.title_txt.setTextSize(18f);
                    }

                    print_data(question.getDescriptionTX());
                    mAdapter.notifyDataSetChanged();


                }
            });

            // Holders are reused, so the highlight is decided from sel_sts on every bind;
            // otherwise a recycled holder could keep another row's orange style.
            if (sel_sts == position) {
                holder.round_llts.setBackgroundResource(R.drawable.orange_circle_bgs_new);
                holder.title_txt.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.round_llts.setBackgroundResource(R.drawable.not_visited);
                holder.title_txt.setTextColor(Color.parseColor("#1b1b1b"));
                holder.title_txt.setTextSize(18f);
            }

        }

        @Override
        public int getItemCount() {
            // Returns the size of the outer list, not questions; the two are the same object
            // here.
            return list.size();
        }
    }

    /**
     * Shows a non-cancelable alert whose only button finishes the activity.
     */
    private void internet_error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Solutions_Activity.this);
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
}
