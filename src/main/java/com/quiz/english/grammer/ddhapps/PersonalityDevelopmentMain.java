/*
 * A menu of three personality-development sections, HR Interview, Group Discussion and
 * Conversation, each opening its own activity. onCreate sets the transitions and toolbar, wires
 * back_go to finish and installs Personalitysadopter. It then reads "id" and "examid" from the
 * starting intent into module and examid. Each row's click handler forwards those two values under
 * the same keys to the chosen activity with a scene transition, so all three sections get the same
 * module and exam.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.Pref;

public class PersonalityDevelopmentMain extends SoftlabsBaseActivity {
    /**
     * Set in onCreate from the "id" extra and sent on as "id" on every row tap.
     */
    String module="";
    String examid="";
    Appfunctions app_func;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_personality_development_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func=new Appfunctions();
        LinearLayout back_go=(LinearLayout) findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ListView list=(ListView) findViewById(R.id.list);
        list.setAdapter(new Personalitysadopter(PersonalityDevelopmentMain.this));
        // These are read after setAdapter, which still works because rows only read module and
        // examid when clicked, after onCreate has returned. The starting intent must carry extras.
        module=getIntent().getExtras().getString("id");
        examid=getIntent().getExtras().getString("examid");
        String userid="";
        Pref pref=new Pref(PersonalityDevelopmentMain.this);
        userid=pref.get_userid();

    }
    /**
     * A fixed-size adapter; getItem and getItemId return the position.
     */
    private class Personalitysadopter extends BaseAdapter
    {
        Context ctx;
        LayoutInflater inflater;
        public Personalitysadopter(PersonalityDevelopmentMain personalityDevelopmentMain) {
            this.ctx=personalityDevelopmentMain;
            inflater=LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // The count must match the three position branches in getView and onClick. With a
            // larger count, the extra rows would get no text, icon or target from those branches.
            return 3;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View view_row=inflater.inflate(R.layout.pro_development_llts,null);
            PoppinsRegular ttls=(PoppinsRegular) view_row.findViewById(R.id.ttls);
            ImageView icns=(ImageView) view_row.findViewById(R.id.icns);
            // The position picks the label and icon. i is final so that the click listener below
            // uses the same position.
            if (i==0)
            {
                ttls.setText("HR Interview");
                icns.setImageResource(R.drawable.hr_interviews);
            }
            else if (i==1)
            {
                ttls.setText("Group Discussion");
                icns.setImageResource(R.drawable.group_dis);

            }
            else if (i==2)
            {
                ttls.setText("Conversation");
                icns.setImageResource(R.drawable.conversation_icns);

            }
            view_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same mapping as the labels above: 0 opens Personality_Development, 1 opens
                    // Group_Discussion and 2 opens Conversation, all with the same two extras.
                    if (i==0)
                    {
                        Intent intent=new Intent(PersonalityDevelopmentMain.this,Personality_Development.class);
                        intent.putExtra("id",module);
                        intent.putExtra("examid",examid);
                        startActivity(intent,
                                ActivityOptions.makeSceneTransitionAnimation(PersonalityDevelopmentMain.this).toBundle());
                    }
                    else if (i==1)
                    {
                        Intent intent=new Intent(PersonalityDevelopmentMain.this,Group_Discussion.class);
                        intent.putExtra("id",module);
                        intent.putExtra("examid",examid);
                        startActivity(intent,
                                ActivityOptions.makeSceneTransitionAnimation(PersonalityDevelopmentMain.this).toBundle());
                    }
                    else if (i==2)
                    {
                        Intent intent=new Intent(PersonalityDevelopmentMain.this,Conversation.class);
                        intent.putExtra("id",module);
                        intent.putExtra("examid",examid);
                        startActivity(intent,
                                ActivityOptions.makeSceneTransitionAnimation(PersonalityDevelopmentMain.this).toBundle());
                    }
                }
            });
            return view_row;
        }
    }


}
