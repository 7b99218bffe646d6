/*
 * Shows the world game detail layout and installs its toolbar as the action bar, with no further
 * behaviour.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class WorldGame_Detail extends SoftlabsBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_game__detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
