package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrilor.HrModal;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.PoppinsRegular;
import com.softlabsindia.custom.RegularButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One HR interview question with its entries from hrinterview_DtlAPI.php, and a button to post an
 * answer. Personality_Development sends the question id as "id", HR_Group_Bookmark as "item_id".
 */
public class HR_FRESHER_EXP_DETAIL extends SoftlabsBaseActivity {
    String id, title, moduleID, examsID;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_fresher_exp_detail);
        Bundle b = getIntent().getExtras();
        id = b.getString("id", b.getString("item_id"));
        title = b.getString("title");
        moduleID = b.getString("moduleID");
        examsID = b.getString("examsID");
        PoppinsRegular ttls = (PoppinsRegular) findViewById(R.id.ttls);
        ttls.setText(title);
        lv = (ListView) findViewById(R.id.list);
        RegularButton post = (RegularButton) findViewById(R.id.post_answer);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HR_FRESHER_EXP_DETAIL.this, PostAnswer_HR_Activity.class);
                intent.putExtra("examid", examsID);
                intent.putExtra("modualid", moduleID);
                intent.putExtra("ques_id", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        make_call(new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                HrModal hrmodal = (HrModal) response.body();
                List<String> rows = new ArrayList<>();
                for (HrModal.HrModalResponse mod : hrmodal.data) {
                    rows.add(mod.title);
                }
                lv.setAdapter(new ArrayAdapter<>(HR_FRESHER_EXP_DETAIL.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {

            }
        }, apiService.getHRDetailApi(id, client.getHeaders()));
    }
}
