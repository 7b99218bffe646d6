/*
 * Shows a list of entries, each with a title and a meaning, fetched through a Retrofit call.
 * onCreate sets up the toolbar and the close button, then runs hit_the_api, which hands the
 * service call and a ResultResponses callback to the inherited make_call. On success the response
 * body is cast to User, and its data list is wrapped in the inner adapter and set on the ListView.
 * The failure callback is empty, so after a failed call the list stays blank.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velrilor.ResultResponses;
import com.velrilor.User;
import com.softlabsindia.custom.PoppinsLight;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FavouritWords extends SoftlabsBaseActivity {
    List<User.StatementModelDataItem> list = new ArrayList<>();
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourit_words);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lv=(ListView)findViewById(R.id.list);
        ImageView close=(ImageView)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs once per creation, so the list is not fetched again when the activity resumes.
        hit_the_api();

    }
    void hit_the_api(){
        make_call(new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                 // The cast expects get_data to produce a User body; the adapter then reads title
                 // and meaning from each item of its data list.
                 User user_model=(User)response.body();
                 List<User.StatementModelDataItem> data=user_model.data;
                 FavouritWordsadopter favouritWordsadopter=new FavouritWordsadopter(FavouritWords.this,data);
                 lv.setAdapter(favouritWordsadopter);

            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {
            }
        },apiService.get_data(client.getHeaders()));
    }
    private class FavouritWordsadopter extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<User.StatementModelDataItem> list=new ArrayList<>();
        public FavouritWordsadopter(FavouritWords favouritWords, List<User.StatementModelDataItem> list) {
            this.ctx=favouritWords;
            this.inflater=LayoutInflater.from(ctx);
            this.list=list;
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
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the view argument is not used; title and
            // meaning come from the item at position.
            View view1=inflater.inflate(R.layout.fav_words_llts,null);
            TextView ttl=(TextView)view1.findViewById(R.id.ttls);
            PoppinsLight detail=(PoppinsLight)view1.findViewById(R.id.detail);
            ttl.setText(list.get(position).title);
            detail.setText(list.get(position).meaning);
            return view1;
        }
    }
}
