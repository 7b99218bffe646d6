/*
 * Shows a three-column staggered grid of game cards, each of which opens WorldGame_Detail when
 * tapped. onCreate sets up the RecyclerView with a vertical StaggeredGridLayoutManager and
 * attaches ColorAdapter over list. The adapter's cell count and click target do not depend on the
 * list's contents.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;
import java.util.List;

public class WordGames extends AppCompatActivity {

    List<String> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_games);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Three vertical spans; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager shift items
        // between columns to close gaps left by cells of different heights. This manager replaces
        // the one set above.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ColorAdapter(this, list);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on them.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

    }

    public static class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
        private Context mContext;
        List<String> list;
        public ColorAdapter(Context context, List<String> list) {
            this.list = list;
            mContext = context;
        }
        /**
         * Holds the card and the tab_name text looked up in word_game_custom_view; mTextView is
         * never assigned.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            CardView card;
            PoppinsRegular mTextView, tab_name;

            public ViewHolder(View v) {
                super(v);
                card = (CardView) v.findViewById(R.id.card_view);
                tab_name = (PoppinsRegular) v.findViewById(R.id.tab_name);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.word_game_custom_view, parent, false);
            // The click listener is attached once per created view rather than on bind, which
            // works because every card opens the same screen with no extras.
            final ViewHolder holder = new ViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WorldGame_Detail.class);
                    mContext.startActivity(intent);
                }
            });

            return holder;
        }

        @Override
        public int getItemCount() {
            // Fixed at 100, so the grid shows 100 cards whatever list holds.
            return 100;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
        }
    }

}
