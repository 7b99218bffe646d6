/*
 * Fetches a list of one-word substitutions from the API and shows each entry as a title with its
 * answer. onCreate sets the transitions and layout, hides the action bar, wires the close button
 * to finish, then calls hit_the_api. hit_the_api builds a callback and hands it, together with the
 * request, to make_call. When success runs, the response body's data replaces list and a new
 * AdvancedBasicAdopter is set on lv, so the list view stays empty until then.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.os.Bundle;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velrilor.OneWordSubs;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OneWordSubstitution extends SoftlabsBaseActivity {
    ListView lv;
/**
 * Replaced as a whole in success, not appended to.
 */
List<OneWordSubs.OneWordSubsResponse> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode explode = new Explode();
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_one_word_substitution);

        getSupportActionBar().hide();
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
        ResultResponses callsback=new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                // The body is cast to OneWordSubs. The generic T is unchecked here, so this
                // depends on the call built below being the one this callback answers.
                OneWordSubs subs=(OneWordSubs)response.body();
                 list=subs.data;
                AdvancedBasicAdopter adopter = new AdvancedBasicAdopter(OneWordSubstitution.this, list);
                lv.setAdapter(adopter);


            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {

            }
        };
        // apiService and client are not declared in this class; the request carries client's
        // headers.
        Call<OneWordSubs> call=apiService.get_one_word_subsAPI(client.getHeaders());
        make_call(callsback,call);
    }
    /**
     * Renders one row per entry of the list it is given. getItem and getItemId both return the
     * position.
     */
    public class AdvancedBasicAdopter extends BaseAdapter {
        LayoutInflater inflater;
        Context ctx;
        Appfunctions app_func;
        List<OneWordSubs.OneWordSubsResponse> list=new ArrayList<>();
        public AdvancedBasicAdopter(FragmentActivity activity, List<OneWordSubs.OneWordSubsResponse> lists) {
            this.ctx=activity;
            inflater=LayoutInflater.from(ctx);
            this.list=lists;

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
            View view_row=inflater.inflate(R.layout.one_word_llts, null);
            PoppinsRegular ttls=(PoppinsRegular) view_row.findViewById(R.id.ttls);
            TextView ans=(TextView)view_row.findViewById(R.id.ans);
            ImageView icns=(ImageView) view_row.findViewById(R.id.icns);
            OneWordSubs.OneWordSubsResponse models=list.get(i);
            // The title is trimmed of surrounding whitespace. The answer has every "\n" removed,
            // so "to\nbe" shows as "tobe" on one line.
            ttls.setText(models.title.trim());
            ans.setText(models.value.replace("\n",""));
            return view_row;
        }
    }

}
