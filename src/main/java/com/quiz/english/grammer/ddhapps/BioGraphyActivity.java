/*
 * Lists biography categories from the bundled data/biography.json asset and opens
 * BioDetailaaaactivity for the one tapped. onCreate sets explode enter and exit transitions and
 * wires the close bar to finish. It then calls load_biography, which parses the asset with Gson
 * into BiographyCats and binds its data list to the ListView through BIO_LIST_ADOPTER. Each row
 * passes its category id as the "ids" string extra, which the detail screen compares with each
 * entry's category_id.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrilor.BiographyCats;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BioGraphyActivity extends SoftlabsBaseActivity {
    ListView list_dash;
    List<BiographyCats.BiographyCatsData> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Explode explode = new Explode();
       setContentView(R.layout.activity_offline_data);
        getWindow().setEnterTransition(explode);
        getWindow().setExitTransition(explode);
        setContentView(R.layout.activity_bio_graphy);
        getSupportActionBar().hide();
        list_dash=findViewById(R.id.list_dash);
        LinearLayout close= (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load_biography();
    }
   /**
    * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses it.
    * On any exception it returns null before an adapter is set, so the list stays empty. Otherwise
    * it returns the JSON text.
    */
   public  String load_biography() {

        String jsonString = null;
        try {
            InputStream is = getAssets().open("data/biography.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");
            Gson gson = new GsonBuilder().create();
            BiographyCats response = gson.fromJson(jsonString, BiographyCats.class);

            list =response.data;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        BIO_LIST_ADOPTER adt=new BIO_LIST_ADOPTER(this,list);
        list_dash.setAdapter(adt);
        return  jsonString;
    }
    /**
     * Adapter over the parsed category list. It keeps the same list object and inflates a fresh
     * row on every getView call rather than reusing the recycled view.
     */
    private  class BIO_LIST_ADOPTER extends BaseAdapter {
        Context ctx;
        LayoutInflater inflater;
        List<?> list ;

        public BIO_LIST_ADOPTER(Activity ctx, List<?> list) {
            this.ctx= ctx;
            inflater=LayoutInflater.from(ctx);
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View v, ViewGroup p) {
            View itemView=inflater.inflate(R.layout.org_llts,null);
            TextView ttls = (TextView) itemView.findViewById(R.id.ttls);
            TextView location= (TextView) itemView.findViewById(R.id.location);
            ImageView icnimg= (ImageView) itemView.findViewById(R.id.icns);
            icnimg.setImageResource(R.drawable.neil_user);
            // The list is typed List<?>, so each row is cast back to BiographyCatsData. The cast
            // holds for the list built by load_biography.
            final BiographyCats.BiographyCatsData mod= (BiographyCats.BiographyCatsData) list.get(pos);

            ttls.setText(mod.title);
            location.setText("Click for proceed");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(ctx,BioDetailaaaactivity.class);
                     // The id goes out as a String, which matches how the detail screen reads
                     // "ids" with getString.
                     it.putExtra("ids",String.valueOf(mod.id));
                    startActivity(it);

                }
            });
            return  itemView;
        }
    }
}
