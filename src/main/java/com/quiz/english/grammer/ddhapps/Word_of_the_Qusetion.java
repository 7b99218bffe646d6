/*
 * Fetches a question of the day, renders its HTML text with the answer options in a list, and
 * reveals the answer when the user asks for it. The question area and the answer button appear
 * only from the success callback; onFailure does nothing, so the screen stays as it was. The
 * answer button and the list adapter share two pieces of state: qotd, which holds the response,
 * and selected_ans, which decides whether rows are highlighted.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrilor.QotdModal;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows one question fetched from the server with its choices, and reveals its answer on request.
 */
public class Word_of_the_Qusetion extends SoftlabsBaseActivity {

    /**
     * qotd stays null until the success callback assigns it. Everything that reads qotd.data is
     * set up inside that callback.
     */
    QotdModal qotd;

    PoppinsRegular question;
    LinearLayout llts;
    Button view_answers;
    PoppinsMedium ans;
    ListView lv;
    /**
     * selected_ans is 0 until "View answer" is tapped and 1 afterwards. getView reads it to decide
     * whether to highlight.
     */
    int selected_ans=0;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_word_of_the_qusetion);

        getSupportActionBar().hide();

        question=(PoppinsRegular)findViewById(R.id.questions);
        llts=(LinearLayout)findViewById(R.id.llts);

        view_answers=(Button)findViewById(R.id.view_answers);

        ans=(PoppinsMedium)findViewById(R.id.ans);
        lv=(ListView)findViewById(R.id.list);

        LinearLayout bck=(LinearLayout)findViewById(R.id.back_go);

        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hit_the_api();

        // The button stays hidden here, and the success callback makes it visible again once the
        // data exists.
        view_answers.setVisibility(View.GONE);

    }

    void  hit_the_api(){

        ResultResponses responses=new   ResultResponses () {
            @Override
            public <T> void success(Response<T> response) {

                response.code();

                // The body is assumed to be a QotdModal with non-null data. Both the answer button
                // and the adapter read qotd.data later, so qotd must be set before either is used.
                qotd= (QotdModal)response.body();

                llts.setVisibility(View.VISIBLE);

                // From API 24 on, the flag-taking fromHtml is used: it combines line-break
                // separators for lists and list items with compact mode. Older devices use the
                // single-argument form.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {

                    question.setText(Html.fromHtml(qotd.data.question,Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST|  Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |Html.FROM_HTML_MODE_COMPACT));
                }
                else {

                    question.setText(Html.fromHtml(qotd.data.question));

                }

                // Each success builds a new adapter over the response's answers_list.
                lv.setAdapter(new Listviewadopter(Word_of_the_Qusetion.this, qotd.data.answers_list));

                view_answers.setVisibility(View.VISIBLE);

                view_answers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The answer text is shown exactly as the server sent it, after a fixed
                        // prefix.
                        ans.setText("Answer is :  "+qotd.data.answer);
                        ans.setVisibility(View.VISIBLE);
                        // Setting the flag before notifyDataSetChanged makes every visible row
                        // redraw with the answer highlighted.
                        selected_ans=1;
                        ((BaseAdapter)lv.getAdapter()).notifyDataSetChanged();

                    }
                });

            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {

            }
        };

        // apiService, client and make_call are not declared in this class, so they come from
        // SoftlabsBaseActivity. The result reaches the callbacks defined above.
        make_call(responses, apiService.getQuestioOfTheDay("",client.getHeaders()));

    }


    /**
     * Adapter for answer options. Once selected_ans is 1, the option that matches
     * qotd.data.answer, ignoring case, is drawn green and all others keep the default style.
     */
    private class Listviewadopter extends BaseAdapter {
        /**
         * The adapter keeps the list it was given and makes no copy.
         */
        List<String> list;

        LayoutInflater inflater;
        Context ctx;

        public Listviewadopter(  Word_of_the_Qusetion context,  List<String> list) {

            this.ctx=context;
            inflater = LayoutInflater.from(context);
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position rather than the option text, so a caller needing the
            // text must use the list.
            return  position;
        }

        @Override
        public long getItemId(int position) {
            return  position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so each row's
            // style is built from scratch from the current flag.
            View v = inflater.inflate(R.layout.qotd_llts, null);

            LinearLayout llts=(LinearLayout)v.findViewById(R.id.llts);

            PoppinsMedium tts=(PoppinsMedium)v.findViewById(R.id.ttl);

            tts.setText(list.get(position));
            // Any value of selected_ans other than 1 means no highlighting. It starts at 0 and
            // "View answer" sets it to 1.
            if(selected_ans==1){

                // The match ignores case. For example, with answer "Paris" the option "paris"
                // turns green with white text.
                if (qotd.data.answer.equalsIgnoreCase(list.get(position))) {
                    llts.setBackgroundResource(R.drawable.green_bgs);
                    tts.setTextColor(Color.WHITE);

                }
                else{
                    // Non-matching rows keep the same background and blue text as the unrevealed
                    // state.
                    llts.setBackgroundResource(R.drawable.dashboard_list_bgs);
                    tts.setTextColor(Color.parseColor("#0b8ac5"));
                }
            }
            else{
                llts.setBackgroundResource(R.drawable.dashboard_list_bgs);
                tts.setTextColor(Color.parseColor("#0b8ac5"));
            }


            return v;
        }

    }

}
