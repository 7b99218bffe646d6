/*
 * Lists conversation titles fetched through make_call when the screen is created. On success the
 * body is read as ConversationData, and its data list is shown through AdvancedBasicAdopter; on
 * failure nothing is shown. Tapping a row saves that conversation's Detail text to the "prefs"
 * shared preferences under "data_conv" and then opens AskingForVocation. The title goes in the
 * intent, while the body goes through preferences.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.velrilor.ConversationData;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.Appfunctions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Conversation extends SoftlabsBaseActivity {

    ListView lv;
    List<ConversationData.Conversaction> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

			// Explode is set as both the enter and the exit transition of this window.
			Explode transition = new Explode();
			getWindow().setEnterTransition(transition);
			getWindow().setExitTransition(transition);
        setContentView(R.layout.activity_conversation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lv = (ListView)findViewById(R.id.lv);

        LinearLayout v = (LinearLayout)findViewById(R.id.close);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hit_the_api();

    }

    void hit_the_api(){



        make_call(new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                response.code();
                // The body is cast to ConversationData without a check; list is then pointed at
                // its data, not copied into, and a new adapter is built around it.
                ConversationData data =  (ConversationData)response.body();
                list = data.data;
                AdvancedBasicAdopter adpter = new AdvancedBasicAdopter(Conversation.this, list);

                lv.setAdapter(adpter);


            }

            // Failure does nothing, so the list stays empty and no message is shown.
            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {
            }
        },apiService.get_conversationAPI(client.getHeaders()));



    }

    public class AdvancedBasicAdopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<ConversationData.Conversaction> list = new ArrayList<>();
        Appfunctions app_func;
        /**
         * Conversation passes itself here, which fits because the base activity is used as a
         * FragmentActivity.
         */
        public AdvancedBasicAdopter(FragmentActivity activity, List<ConversationData.Conversaction> list) {
            this.ctx = activity;
            inflater = LayoutInflater.from(ctx);
            this.list = list;

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call; the recycled view is not reused.
            View v = inflater.inflate(R.layout.conversation_llts_llts, null);
            TextView ttls = (TextView) v.findViewById(R.id.ttls);
            ImageView   icns = (ImageView) v.findViewById(R.id.icns);
            final ConversationData.Conversaction mod = this.list.get(position);
            // Newlines are stripped only for display; the title sent as the "get_ttl" extra keeps
            // them.
            ttls.setText(mod.title.replace("\n",""));
            icns.setImageResource(R.drawable.conversaction);
            app_func = new Appfunctions();

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    SharedPreferences appPrefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE) ;
                    SharedPreferences.Editor prefsEd = appPrefs.edit();
                    prefsEd.putString("data_conv", mod.Detail);
                    // commit writes synchronously, so "data_conv" is stored before the next
                    // activity is started.
                    prefsEd.commit();
                    Intent i = new Intent(ctx, AskingForVocation.class);

                    i.putExtra("get_ttl", list.get(position).title);

                    startActivity(i);

                }
            });

            return v;
        }
    }

    public class ConversactionModal
    {
        public String title,Detail;

        public ConversactionModal(String title, String detail) {
            this.title = title;
            Detail = detail;
        }
    }
}
