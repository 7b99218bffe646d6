package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.velrilor.GroupData;
import com.velrilor.ResultResponses;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the group-discussion topics (groupDiscussionAPI.php); a tapped topic shows its answers in
 * Against_Group_fragment, and Back returns to the topics.
 */
public class Group_Discussion extends SoftlabsBaseActivity {
    String module, examid;
    ListView lv;
    List<GroupData.GroupDataResponse> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_discussion);
        module = getIntent().getExtras().getString("id");
        examid = getIntent().getExtras().getString("examid");
        lv = (ListView) findViewById(R.id.list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupData.GroupDataResponse mod = list.get(position);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new Against_Group_fragment(examid, module, mod.id, mod.title))
                        .addToBackStack(null)
                        .commit();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                lv.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        make_call(new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                GroupData data = (GroupData) response.body();
                list = data.data;
                List<String> titles = new ArrayList<>();
                for (GroupData.GroupDataResponse mod : list) {
                    titles.add(mod.title);
                }
                lv.setAdapter(new ArrayAdapter<>(Group_Discussion.this, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {

            }
        }, apiService.groupDiscussionAPI("1", client.getHeaders()));
    }
}
