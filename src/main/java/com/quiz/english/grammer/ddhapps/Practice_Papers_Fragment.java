/*
 * Shows the practice papers screen as a list of ten identical rows. onCreateView inflates the
 * layout and attaches Custadpts, which reports a fixed count and inflates the row layout for each
 * position without binding any data.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class Practice_Papers_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootviews = inflater.inflate(R.layout.fragment_practice__papers_, container, false);
       ListView list = (ListView)rootviews.findViewById(R.id.list);
        Custadpts adpts = new Custadpts(getActivity());
        list.setAdapter(adpts);
        return rootviews;
    }
    private class Custadpts extends BaseAdapter {

        Context ctx;
        LayoutInflater inflater;


        public Custadpts(FragmentActivity activity) {
            this.ctx=activity;
            inflater=LayoutInflater.from(ctx);
        }

        /**
         * Items are just their positions, and getItemId returns the same value.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The recycled view argument is not reused, so each call inflates a fresh row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return inflater.inflate(R.layout.pre_paper_cust_list_row,null);
        }

        @Override
        public int getCount() {
            return 10;
        }
    }
}
