/*
 * Shows a fixed list of eight topic titles and opens a detail screen for the one tapped. onCreate
 * fills dash_list, sets an Explode transition for entering and leaving, and hands the list to
 * DashboardListview. Each row's click handler compares the row's title against the eight known
 * strings and calls changer. changer starts ListOfOrganiations with the title as the "type" extra
 * and a scene transition. Every title goes to that same activity, so the title string is the only
 * thing that tells the next screen which data to show.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;
import java.util.List;

public class OfflineDataActivity extends SoftlabsBaseActivity {
    /**
     * Titles in display order. The row position indexes this list, and the exact text is also what
     * the click handler matches and what changer forwards as "type".
     */
    List<String> dash_list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode explode = new Explode();

        setContentView(R.layout.activity_offline_data);

        // One Explode instance drives both directions, so the screen bursts in when opened and out
        // when another activity is launched over it.
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);

        ListView list=(ListView) findViewById(R.id.list_dash);
        dash_list.add("President of the United States");
        dash_list.add("International Organizations");
        dash_list.add("Countries and its Independence Date");
        dash_list.add("Miss World from india");
        dash_list.add("Miss India Winners");
        dash_list.add("List of Olympic Host Cities");
        dash_list.add("List of Olympic Host Countries");
        dash_list.add("Sports");
        // The adapter stores a reference to this same dash_list, so its eight entries are exactly
        // what getCount reports and getView shows.
        list.setAdapter(new DashboardListview(OfflineDataActivity.this,dash_list));
    }
    private class DashboardListview extends BaseAdapter
    {
        Context ctx;
        LayoutInflater inflater;
        List<String> dash_list=new ArrayList<>();
        public DashboardListview(OfflineDataActivity offlineDataActivity, List<String> dash_list) {
            this.ctx=offlineDataActivity;
            inflater=LayoutInflater.from(ctx);
            this.dash_list=dash_list;
        }

        @Override
        public int getCount() {
            return dash_list.size();
        }

        @Override
        public Object getItem(int i) {

            // Returns the position, not the title; getView reads the text straight from dash_list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int postion, View view, ViewGroup viewGroup) {
            View view_row=inflater.inflate(R.layout.dashboard_list_row,null);
            ImageView icns=(ImageView) view_row.findViewById(R.id.icns);
            PoppinsRegular ttls=(PoppinsRegular) view_row.findViewById(R.id.ttls);
            // postion is final so that the click listener below can still read this row's title
            // when it fires later.
            ttls.setText(dash_list.get(postion));
            view_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matching ignores case and each check is a separate if, so a title equal to
                    // none of the eight strings does nothing when tapped. Each matching branch
                    // passes the title itself on to changer.
                    if (dash_list.get(postion).equalsIgnoreCase("President of the United States"))
                    {
                        changer(dash_list.get(postion), ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("International Organizations"))
                    {
                       changer(dash_list.get(postion), ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("Countries and its Independence Date"))
                    {
                        changer(dash_list.get(postion),ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("Miss World from india"))
                    {
                        changer(dash_list.get(postion),ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("Miss India Winners"))
                    {
                        changer(dash_list.get(postion),ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("List of Olympic Host Cities"))
                    {
                        changer(dash_list.get(postion),ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("List of Olympic Host Countries"))
                    {
                        changer(dash_list.get(postion),ListOfOrganiations.class);
                    }
                    if (dash_list.get(postion).equalsIgnoreCase("Sports"))
                    {
                        changer(dash_list.get(postion), ListOfOrganiations.class);
                    }
                }
            });
            return view_row;
        }
    }

    /**
     * Starts the activity class calls with name under the "type" extra.
     * makeSceneTransitionAnimation(this) lets the window transitions set in onCreate play during
     * the switch. For example, tapping "Sports" starts ListOfOrganiations with type="Sports".
     */
    void changer(String name, Class<?> calls)
    {

        Intent intent = new Intent(OfflineDataActivity.this, calls);
        intent.putExtra("type",name);
        startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

    }


}
