/*
 * Shows the explanation text passed in the exp extra on a screen with the action bar hidden; the
 * close control finishes the activity.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.softlabsindia.custom.PoppinsLight;
import com.softlabsindia.custom.PoppinsRegular;

public class GK_Explaction_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk__explaction_);
        getSupportActionBar().hide();
        // The launching intent must carry extras, since getExtras returns null when it has none.
        String explanation=getIntent().getExtras().getString("exp");
        PoppinsLight id_exp=(PoppinsLight)findViewById(R.id.id_exp);
        id_exp.setText(explanation);
        PoppinsRegular close=(PoppinsRegular)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
