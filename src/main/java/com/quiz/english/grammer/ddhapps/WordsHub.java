/*
 * Shows a fixed menu of four vocabulary topics; each row shows a 1-based serial number and a
 * title. Tapping a row opens ConfusedWords_Activity with that row's title and its second string as
 * the "tabs" extra. The activity's list and the adapter's list are the same instance, filled once
 * in onCreate before the adapter is attached.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;
import java.util.List;

public class WordsHub extends SoftlabsBaseActivity {

    Listviewadopter adpts;
    Appfunctions app_func;
    LinearLayout  bookmark_llts;
    PoppinsRegular ttl;
    ListView lv;
    List<Comntents> list =new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_hub);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bookmark_llts =(LinearLayout) findViewById(R.id.bookmark_llts);
        LinearLayout close  =(LinearLayout)findViewById(R.id.close);
        // The bookmark area is hidden on this screen.
        bookmark_llts.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ttl =(PoppinsRegular)findViewById(R.id.ttl);
        lv=(ListView)findViewById(R.id.list);
        app_func =new Appfunctions();
        lv.setTextFilterEnabled(false);
        // The second argument of each entry is what the row passes on as the "tabs" extra.
        list.add(new Comntents("Commonly Confused Words","vocab_confused_words"));
        list.add(new Comntents("50 New English words","vocab_new_words"));
        list.add(new Comntents("50 Simple English Words","vocab_simple_words"));
        list.add(new Comntents("50 Difficult English Words","vocab_difficult_words"));
        adpts=new Listviewadopter(WordsHub.this,list);
        lv.setAdapter(adpts);
    }

    /**
     * Pairs a display title with the string sent as "tabs"; the adapter reads both fields directly
     * rather than through the getters.
     */
    public class Comntents {
        String title,tables;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTables() {
            return tables;
        }

        public void setTables(String tables) {
            this.tables = tables;
        }

        public Comntents(String title, String tables){
            this.title = title;
            this.tables = tables;
        }
    }
    private class Listviewadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<Comntents> list =new ArrayList<>();
        /**
         * Overwritten in each getView with position plus one, so with four items the rows read 1
         * to 4.
         */
        int counts=1;
        public Listviewadopter(WordsHub wordsHub, List<Comntents> listitems) {
            this.ctx =wordsHub;
            inflater = LayoutInflater.from(ctx);
            this.list = listitems;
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
        public View getView(final int postion, View view, final ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view is not reused.
            view=inflater.inflate(R.layout.idm_llts,null);
            PoppinsRegular sno  =(PoppinsRegular)view.findViewById(R.id.sno);
            PoppinsRegular ttle  =(PoppinsRegular)view.findViewById(R.id.ttle);
            LinearLayout botom_line  =(LinearLayout)view.findViewById(R.id.botom_line);
            // The last row hides its divider while keeping its space; with four items that is
            // position 3.
            if (postion == list.size() - 1) {
                botom_line.setVisibility(View.INVISIBLE);
            } else {
                botom_line.setVisibility(View.VISIBLE);
            }
            ttle.setText(list.get(postion).title);
            counts=postion+1;
            sno.setText(""+counts);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postion is final, so each click reads the entry of the row it belongs to.
                    Intent intent =new Intent(ctx,ConfusedWords_Activity.class);
                    intent.putExtra("tabs",list.get(postion).tables);
                    intent.putExtra("title",list.get(postion).title);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
