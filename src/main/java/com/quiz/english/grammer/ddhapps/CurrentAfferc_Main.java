/*
 * Menu screen with three entries. "Recent" and "monthly" both open Day_To_Day_SectionActivity and
 * differ only in the "type_is" extra. "Practise" opens GK_Learn_Activity with "typle_is" set to
 * "1" and the exam and module extras. Every launch passes a scene-transition bundle, matching the
 * Explode transition this window sets for entering and leaving.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.Pref;

public class CurrentAfferc_Main extends SoftlabsBaseActivity {
    /**
     * Nothing in this class assigns these, so they are null when the practise entry passes them
     * on.
     */
    String module,examid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Explode transition = new Explode();
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);
        setContentView(R.layout.activity_current_afferc__main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView  close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Pref prf = new Pref(CurrentAfferc_Main.this);
        prf.get_userid();

        LinearLayout recenty_affairs = (LinearLayout)findViewById(R.id.recenty);
        recenty_affairs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CurrentAfferc_Main.this, Day_To_Day_SectionActivity.class);
                // "recent" here and "monthly" below are the only difference between the two
                // entries that open Day_To_Day_SectionActivity.
                intent.putExtra("type_is","recent");
                // The scene-transition bundle lets this window's Explode exit transition play as
                // the next screen opens.
                startActivity(intent,
                        ActivityOptions
                                .makeSceneTransitionAnimation(CurrentAfferc_Main.this)
                                .toBundle());
            }
        });
        LinearLayout monthly  = (LinearLayout)findViewById(R.id.monthly);
        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CurrentAfferc_Main.this, Day_To_Day_SectionActivity.class);
                intent.putExtra("type_is","monthly");
                startActivity(intent,
                        ActivityOptions
                                .makeSceneTransitionAnimation(CurrentAfferc_Main.this)
                                .toBundle());


            }
        });
        LinearLayout practise  = (LinearLayout)findViewById(R.id.practise);


        practise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CurrentAfferc_Main.this, GK_Learn_Activity.class);
                                // The key is spelled "typle_is"; GK_Learn_Activity must read
                                // exactly this key.
                                intent.putExtra("typle_is", "1");
                 // The examid and module extras use the same key names that ConversactionBookmark
                 // reads for examid but not for the module, which it reads as "modual_id".
                 intent.putExtra("examid", examid);
                    intent.putExtra("module", module);
                    startActivity(intent,
                            ActivityOptions
                                    .makeSceneTransitionAnimation(CurrentAfferc_Main.this)
                                    .toBundle());


            }
        });
    }

}
