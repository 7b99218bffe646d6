/*
 * Shows one previous paper's details before the test starts, taking every value from the string
 * extras of the intent that opened it. Labels are filled through get_new_string, which adds a
 * colon prefix, and the instructions through get_new_string2, which does not. The start button
 * opens Start_Test_Pre_papers with the title, module, exam and chapter ids kept in fields, then
 * closes this screen.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.PoppinsMedium;
import com.softlabsindia.custom.PoppinsRegular;

public class Previous_Praper_OnStart_screen extends SoftlabsBaseActivity {

    PoppinsRegular ttl;
/**
 * Kept as fields so the start button's listener can pass them on.
 */
String title,modualid,exampid,chapterID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous__praper__on_start_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ttl = findViewById(R.id.ttls_txt);

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        PoppinsMedium testLG = findViewById(R.id.testLG);
        PoppinsMedium examPATERN = findViewById(R.id.examPATERN);
       PoppinsMedium timeID = findViewById(R.id.timeID);
        PoppinsMedium totalMARKS = findViewById(R.id.totalMARKS);
        PoppinsMedium CorrectANSWER = findViewById(R.id.CorrectANSWER);
        PoppinsMedium penalityANS = findViewById(R.id.penalityANS);
        PoppinsMedium noq = findViewById(R.id.no_of_question);
        PoppinsRegular instructions = findViewById(R.id.instruction);

        // The screen must be opened with extras: getExtras() returns null otherwise, and this line
        // throws.
        title = getIntent().getExtras().getString("title");
        modualid = getIntent().getExtras().getString("moduleID");
        exampid = getIntent().getExtras().getString("examid");
        chapterID = getIntent().getExtras().getString("chapterID");


        // A timeID of "30", for example, shows as ":       30". A missing key shows as ":
        // null", because string concatenation turns null into "null".
        get_new_string("testLG",testLG);
        get_new_string("examPATERN",examPATERN);
        get_new_string("timeID",timeID);
        get_new_string("totalMARKS",totalMARKS);


        get_new_string("CorrectANSWER",CorrectANSWER);
        get_new_string("penalityANS",penalityANS);

        get_new_string("noq",noq);
        // The instructions are shown without the colon prefix.
        get_new_string2("generalINSTRUCTIONS",instructions);
        ttl.setText(title);
        LinearLayout start_test = findViewById(R.id.start_test);
        start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Previous_Praper_OnStart_screen.this,Start_Test_Pre_papers.class);
                i.putExtra("title",title);
                i.putExtra("moduleID",modualid);
                i.putExtra("examid",exampid);
                i.putExtra("chapterID",chapterID);
                startActivity(i);
                // Closing this screen after launching the test means going back from the test
                // skips it.
                finish();
            }
        });
    }

    /**
     * Looks up the extra named by search_by and shows it after a colon and spaces, so the values
     * line up beside their labels.
     */
    public  void get_new_string(String search_by,PoppinsMedium textView){
        String finals = getIntent().getExtras().getString(search_by);
        textView.setText(":       "+finals);
    }

    public  void get_new_string2(String search_by,PoppinsRegular textView){
        String finals = getIntent().getExtras().getString(search_by);
        textView.setText(finals);
    }
}
