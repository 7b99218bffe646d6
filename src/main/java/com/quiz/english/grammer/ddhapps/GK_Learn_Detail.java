package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.RegularButton;




/**
 * One GK item (from the Latest or Category tab or their bookmark lists): its title, a bookmark star
 * stored under the caller's "source" (GKLEARN_LATEST / GKLEARN_CATEGORY, the forID the bookmark
 * lists read), and the way into the item's practice test (GK_INSRUCTIONS_ACTIVITY).
 */
public class GK_Learn_Detail extends SoftlabsBaseActivity {
    String type_is, examid, moduleID, title, source;
    ImageView bookmark_icn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gk_learn_detail);
        type_is = getIntent().getExtras().getString("type_is");
        examid = getIntent().getExtras().getString("examid");
        moduleID = getIntent().getExtras().getString("moduleID");
        title = getIntent().getExtras().getString("title");
        source = getIntent().getExtras().getString("source");
        PoppinsRegular ttls = (PoppinsRegular) findViewById(R.id.ttls);
        ttls.setText(title);
        bookmark_icn = (ImageView) findViewById(R.id.bookmark_icn);
        bookmark_icn.setOnClickListener(new BookmarkStar(this, bookmark_icn, false, examid, moduleID, type_is, source));
        RegularButton practice = (RegularButton) findViewById(R.id.practice);
        practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GK_Learn_Detail.this, GK_INSRUCTIONS_ACTIVITY.class);
                intent.putExtra("chapterID", type_is);
                intent.putExtra("title", title);
                intent.putExtra("moduleID", moduleID);
                intent.putExtra("examid", examid);
                startActivity(intent);
            }
        });
    }
}
