/*
 * Shows a grid of quiz categories for one exam and opens a test for the category the user taps.
 * onCreate reads the exam id from the launching intent, wires the close button and starts the
 * request through hit_the_api. The success callback takes the server's list and builds a fresh
 * GridAdopter over it. Each cell's click hands the exam id, a type string picked from the cell's
 * position, and the cell title to RandomTest.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.velrilor.QuizBoardModal;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VocabGuroActivity extends SoftlabsBaseActivity {
    /**
     * Replaced wholesale by the response's data list on success; the adapter keeps its own
     * reference to the list it was built with.
     */
    List<QuizBoardModal.QuizData> name_list = new ArrayList<>();
    GridView grid;
    Appfunctions app_func;
    String exam_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode explode = new Explode();
        setContentView(R.layout.activity_vocab_guro);
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() returns null when the intent carries no extras, so the launcher must put the
        // "examid" string or this line throws.
        exam_id = getIntent().getExtras().getString("examid");
        app_func = new Appfunctions();
        grid = (GridView) findViewById(R.id.grid);
        hit_the_api();

    }

    /**
     * Sends the quiz-board request through the base activity's make_call with the client headers;
     * the grid stays empty until the success callback installs an adapter.
     */
    void hit_the_api() {
        make_call(new ResultResponses() {
                      @Override
                      public <T> void success(Response<T> response) {
                          // The body is cast to QuizBoardModal; a null body would make modal.data
                          // throw.
                          QuizBoardModal modal = (QuizBoardModal) response.body();
                          name_list = modal.data;
                          GridAdopter adopter = new GridAdopter(VocabGuroActivity.this, name_list, exam_id);
                          grid.setAdapter(adopter);
                      }

                      @Override
                      public <T> void onFailure(Call<T> call, Throwable t) {

                      }
                  }
                , apiService.get_quiz_board_data(client.getHeaders()));
    }

    private class GridAdopter extends BaseAdapter {

        String examid, type;
        Context ctx;
        LayoutInflater inflater;
        List<QuizBoardModal.QuizData> name_list;

        /**
         * Keeps the exam id and the list passed in, so later reassignment of the activity's
         * name_list field does not reach an adapter already built.
         */
        public GridAdopter(VocabGuroActivity adp, List<QuizBoardModal.QuizData> name_list, String exam_id) {
            this.ctx = adp;
            this.examid = exam_id;
            inflater = LayoutInflater.from(adp);
            this.name_list = name_list;
        }

        @Override
        public int getCount() {

            return name_list.size();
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
        public View getView(final int pos, View v, ViewGroup arg2) {
            v = inflater.inflate(R.layout.gride_quiz, null);
            PoppinsMedium txt = (PoppinsMedium) v.findViewById(R.id.name);
            final LinearLayout llts = (LinearLayout) v.findViewById(R.id.llts);

            if (pos == 0) {
                type = "1";
                llts.setBackgroundResource(R.drawable.light_green_bgs);
            } else if (pos == 1) {
                type = "2";
                llts.setBackgroundResource(R.drawable.light_red_bgs);

            } else if (pos == 2) {
                type = "3";
                llts.setBackgroundResource(R.drawable.light_purple_bgs);

            } else if (pos == 3) {
                type = "4";
                llts.setBackgroundResource(R.drawable.dark_yellow_bgs);

            } else if (pos == 4) {
                type = "5";
                llts.setBackgroundResource(R.drawable.blue_light_bgs);

            } else if (pos == 5) {
                type = "6";
                llts.setBackgroundResource(R.drawable.light_green_green_bgs);

            }
            // keep the type of this cell; the field is overwritten by later cells
            final String item_type = type;


            txt.setText(name_list.get(pos).title);

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The exam id goes out under the key "exam_id", while this activity reads its
                    // own id under "examid".
                    Intent i = new Intent(VocabGuroActivity.this, RandomTest.class);
                    i.putExtra("exam_id", examid);
                    i.putExtra("type", item_type);
                    i.putExtra("title", name_list.get(pos).title);
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(VocabGuroActivity.this).toBundle());
                }
            });
            return v;

        }
    }

    /**
     * Builds a modal alert that cannot be dismissed by back or outside taps; its only button ends
     * the activity.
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
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
