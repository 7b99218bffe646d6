/*
 * Shows a stored conversation as a list, one line per row, with each line's speaker label coloured
 * and emphasised. onCreate sets the heading from the get_ttl extra, reads the text saved under
 * data_conv, splits it on newlines and drops empty lines. AdvancedBasicAdopter inflates a
 * conv_llts row for each line and passes it to textviews, which colours the part before the first
 * colon blue when it matches first_speaker and red otherwise. first_speaker is fixed by the first
 * row that getView renders and is shared by all later rows.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;
import java.util.List;

public class AskingForVocation extends SoftlabsBaseActivity {
    ListView lv;
    List<String> list = new ArrayList<>();
    String get_ttl = "", first_speaker = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asking_for_vocation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lv = (ListView) findViewById(R.id.lv);
        get_ttl = getIntent().getExtras().getString("get_ttl");

        PoppinsRegular ttls = (PoppinsRegular) findViewById(R.id.ttls);
        ttls.setText(get_ttl);
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An absent key gives an empty string, which splits into one empty piece that the filter
        // below drops, leaving the list empty.
        SharedPreferences pref_login = getSharedPreferences("prefs", MODE_PRIVATE);
        String data = pref_login.getString("data_conv", "");
        // Collapses a literal backslash-n followed by a real newline into one real newline, so
        // the line still breaks there and the literal text is not shown.
        data = data.replace("\\n" + "\n", "\n");
        Log.d("detailsdetails", data);
        // The regex matches a real newline, so each stored line becomes one row; for example "A:
        // Hi" and "B: Hello" on two lines give two rows.
        String[] ttlis = data.split("\\n");
        for (String line : ttlis) {
            if (!(line.equalsIgnoreCase(""))) {
                list.add(line);
            }

        }
        AdvancedBasicAdopter adpts = new AdvancedBasicAdopter(this, list);
        lv.setAdapter(adpts);
    }

    public class AdvancedBasicAdopter extends BaseAdapter {
        List<String> list;
        LayoutInflater inflater;
        Context ctx;
        Appfunctions app_func;

        public AdvancedBasicAdopter(FragmentActivity ctx, List<String> list) {
            this.ctx = ctx;
            inflater = LayoutInflater.from(ctx);
            this.list = list;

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
            // A new row is inflated on every call, so convertView is never reused.
            View v = inflater.inflate(R.layout.conv_llts, null);
            TextView ttls = (TextView) v.findViewById(R.id.ttls);
            // Set once, from whichever row is rendered first; every later row compares its label
            // with it.
            if (first_speaker.equalsIgnoreCase("")) {
                String[] ttlis = list.get(position).split(":");
                first_speaker = ttlis[0];
            }
            if (position % 2 == 1) {
                textviews(list.get(position), ttls);
            } else {
                textviews(list.get(position), ttls);
            }
            return v;
        }
    }

    /**
     * Styles characters 0 up to the length of the text before the first colon; for "Tom: Hi" that
     * is 0 to 3, coloured, 1.2 times larger and bold. A line with no colon has its whole text
     * styled, because split then returns the line unchanged.
     */
    void textviews(String name, TextView tvConv) {
        SpannableStringBuilder str = new SpannableStringBuilder(name);
        String[] ttlis = name.split(":");
        // The match ignores case, so "tom" and "Tom" count as the same speaker and both get blue.
        if (ttlis[0].equalsIgnoreCase(first_speaker)) {
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#0D98ED")), 0, ttlis[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#F52107")), 0, ttlis[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        str.setSpan(new RelativeSizeSpan(1.2f), 0, ttlis[0].length(), 0);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ttlis[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvConv.setText(str);
    }
}
