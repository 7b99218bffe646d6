/*
 * Loads HR interview topics from the API, lists their titles and opens a detail screen for the one
 * tapped. onCreate sets the transitions, toolbar and close button, then calls hit_the_api.
 * hit_the_api builds its own Apiclient and service, requests getHRApi with "1" and the client's
 * headers, and passes the call and a callback to make_call. On success, the body's data becomes
 * list and a new Fresheradopter is set on lv. Tapping a row starts HR_FRESHER_EXP_DETAIL with that
 * row's title and id.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.velrilor.Apiclient;
import com.velrilor.GitHubService;
import com.velrilor.HrModal;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.PoppinsMedium;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Personality_Development extends SoftlabsBaseActivity {
    ListView lv;
/**
 * Empty until success runs; after that it points at the response's own data list.
 */
List<HrModal.HrModalResponse> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_personality__development);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lv=(ListView) findViewById(R.id.lv);
        final  LinearLayout close=(LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hit_the_api();
    }
    void hit_the_api()
    {
        // A new Apiclient is made for each request, and the headers below come from this same
        // instance.
        Apiclient apiclient=new Apiclient();
        GitHubService service=apiclient.get_retrofit().create(GitHubService.class);


        ResultResponses callsback=new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                int sts=response.code();
                HrModal hrmodal=(HrModal)response.body();
                // clear empties the old list object before the field is pointed at the new data,
                // so any adapter still holding the old object would show no rows.
                list.clear();
                 list=hrmodal.data;
                 // Logs the first item's title when there is one; an empty list still gets its adapter.
                 if (!list.isEmpty()) Log.d("useruser",hrmodal.data.get(0).title);
                Fresheradopter fresheradopter = new Fresheradopter(Personality_Development.this, list);
                lv.setAdapter(fresheradopter);

            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {

            }
        };
        Call<HrModal> hrapi=service.getHRApi("1",apiclient.getHeaders());
        make_call(callsback,hrapi);
    }
    /**
     * Renders one title per entry. getItem and getItemId return the position.
     */
    private class Fresheradopter extends BaseAdapter
    {
        LayoutInflater inflater;
        Context ctx;
        List<HrModal.HrModalResponse> list=new ArrayList<>();
        public Fresheradopter(FragmentActivity activity, List<HrModal.HrModalResponse> list) {
            this.ctx=activity;
            inflater=LayoutInflater.from(ctx);
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
           View view_row =inflater.inflate(R.layout.fresher_llts_list_row,null);
            // mod is final so that the click listener sends this row's title and id even though it
            // fires later.
            final HrModal.HrModalResponse mod=list.get(i);
            PoppinsMedium title=(PoppinsMedium)view_row.findViewById(R.id.title);
            title.setText(mod.title);
            view_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ctx, HR_FRESHER_EXP_DETAIL.class);
                    intent.putExtra("title",mod.title);
                    intent.putExtra("id",mod.id);
                    // ctx is this activity, so the detail screen is started from here with a scene
                    // transition.
                    startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(Personality_Development.this).toBundle());
                }
            });
            return view_row;
        }
    }

}
