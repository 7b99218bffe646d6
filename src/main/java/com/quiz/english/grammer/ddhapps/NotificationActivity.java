/*
 * Shows stored notifications in a list, each row with a fixed logo plus the title, description and
 * date/time of a ModalsData record. onCreate loads the records once through getAllNotifications
 * and hands them to Notificationadopter, which reads each row's data by position.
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

import androidx.appcompat.widget.Toolbar;

import com.velrilor.ModalsData;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends SoftlabsBaseActivity {

    ArrayList<String> name_list = new ArrayList<>();
    Appfunctions app_func;
    List<ModalsData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_func = new Appfunctions();

        ListView listview = findViewById(R.id.listview);

        // The returned list replaces the empty one created at the field's declaration.
        list=db.getAllNotifications();

        // The adapter keeps this list reference. The records are loaded once per onCreate and the
        // adapter is never notified of changes.
        listview.setAdapter(new Notificationadopter(this,list));
    }

    private class Notificationadopter extends BaseAdapter {
        List<ModalsData> list1;
        Context ctx;
        LayoutInflater inflater;

        public Notificationadopter(NotificationActivity notificationActivity, List<ModalsData> list) {
            this.ctx = notificationActivity;
            inflater = LayoutInflater.from(ctx);
            list1 = list;

        }

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index rather than the record.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call without reusing the recycled view.
            View myview = inflater.inflate(R.layout.notification_llts, null);
            PoppinsRegular ttls = myview.findViewById(R.id.ttls);
            PoppinsRegular detail = myview.findViewById(R.id.detail);
            PoppinsRegular date = myview.findViewById(R.id.date);

            ImageView logo = myview.findViewById(R.id.logo);
            ModalsData data=list1.get(i);
            // Every row shows the same logo drawable, whatever the record holds.
            logo.setImageResource(R.drawable.welcome_icn_logo);
            ttls.setText(data.getTitle());

            detail.setText(data.getDescription());
            date.setText(data.getDate_time());
            return myview;
        }
    }
}
