package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.RegularButton;

/**
 * Start screen of one quiz-board category. Each start opens Random_Test_Detail, which fetches a
 * test for the category and type; TestReport's "Next test" and "Retake test" come back here.
 */
public class RandomTest extends SoftlabsBaseActivity {
    String exam_id, type, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_test);
        exam_id = getIntent().getExtras().getString("exam_id");
        type = getIntent().getExtras().getString("type");
        title = getIntent().getExtras().getString("title");
        PoppinsRegular ttls = (PoppinsRegular) findViewById(R.id.ttls);
        ttls.setText(title);
        RegularButton start = (RegularButton) findViewById(R.id.start_test);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Random_Test_Detail reads the category title as "ttls", the exam as "test_id"
                // and the quiz type as "type_id".
                Intent i = new Intent(RandomTest.this, Random_Test_Detail.class);
                i.putExtra("ttls", title);
                i.putExtra("test_id", exam_id);
                i.putExtra("type_id", type);
                startActivity(i);
            }
        });
    }
}
