/*
 * Shows a settings screen made of three ListViews, each backed by its own adapter over a list of
 * titled entries filled once in onCreate. On opening, it pops an alert with a single dismiss
 * button. Items implement Item, whose isSection flag separates header rows from entry rows. The
 * adapters cast each row to EntryItem and set only its title on the row layout. The first adapter
 * sizes itself from its list, while the other two report a fixed count of three, so their lists
 * must hold at least three entries.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.softlabsindia.custom.PoppinsRegular;

import java.util.ArrayList;

public class SettingsActivity extends SoftlabsBaseActivity {

    /**
     * Each list backs one ListView: settingList feeds list, setting2List feeds list_2 and
     * setting3List feeds list_3.
     */
    ArrayList<Item> settingList = new ArrayList<Item>();
    ArrayList<Item> setting2List = new ArrayList<Item>();
    ArrayList<Item> setting3List = new ArrayList<Item>();
    ListView lv,lv_2,lv_3;

    /**
     * isSection tells a header row from an entry row; SettingAdapter uses it to choose between
     * layout_section and layout_item.
     */
    public interface Item {
        public boolean isSection();
        public String getTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lv=(ListView)findViewById(R.id.list);
        lv_2=(ListView)findViewById(R.id.list_2);
        lv_3=(ListView)findViewById(R.id.list_3);
        // Every entry is given the same search_white_icon drawable, and the adapters here set only
        // the title, not the icon.
        settingList.add(new EntryItem("Edit Profile", R.drawable.search_white_icon));
        settingList.add(new EntryItem("Change Password", R.drawable.search_white_icon));


        setting2List.add(new EntryItem("Notification", R.drawable.search_white_icon));
        setting2List.add(new EntryItem("About us", R.drawable.search_white_icon));
        setting2List.add(new EntryItem("Contact", R.drawable.search_white_icon));

        setting3List.add(new EntryItem("Privacy Policy", R.drawable.search_white_icon));
        setting3List.add(new EntryItem("Help/FAQ", R.drawable.search_white_icon));
        setting3List.add(new EntryItem("Logout", R.drawable.search_white_icon));


        Accountadopter adpter=new Accountadopter(SettingsActivity.this, settingList);
        lv.setAdapter(adpter);

        Accountadopter2 adpter2=new Accountadopter2(SettingsActivity.this, setting2List);
        lv_2.setAdapter(adpter2);

        Accountadopter3 adpter3=new Accountadopter3(SettingsActivity.this, setting3List);
        lv_3.setAdapter(adpter3);


        // On Lollipop and later the dialog uses the platform Theme_Material_Dialog_Alert style;
        // older versions get the default dialog theme. Both show the same title, message and
        // negative button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("Alert")
                    .setMessage("Some minor changes will be finished next week build release")
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // The listener does no work; an AlertDialog button closes the dialog by
                        // itself.
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert")
                    .setMessage("Some minor changes will be finished next week build release")
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .show();
        }
    }


    // Section item
    public class SectionItem implements Item {
        /**
         * A header row: isSection returns true and the item carries only a title.
         */
        private final String title;

        public SectionItem(String title) {
            this.title = title;
        }

        @Override
        public boolean isSection() {
            return true;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    // Entry item
    public class EntryItem implements Item {
        /**
         * EntryItem is the only Item type the adapters here accept for entry rows, since each
         * casts the row to it to read title.
         */
        public final int icon;

        public int getIcon() {
            return icon;
        }

        public final String title;

        public EntryItem(String title,int icon) {
            this.title = title;
            this.icon=icon;
        }
        @Override
        public boolean isSection() {
            return false;
        }
        @Override
        public String getTitle() {
            return title;
        }
    }
    /**
     * Always reports three rows, so setting3List needs at least three entries or get(p) throws
     * IndexOutOfBoundsException. Row 2, which is Logout in onCreate's list, is drawn with
     * layout_section, while rows 0 and 1 use layout_item; all three take the entry's title.
     */
    private class Accountadopter3 extends BaseAdapter {
        LayoutInflater inflater;
        Context ctx;
        private ArrayList<Item> item;

        /**
         * Leaves inflater and item unset, so getView needs an adapter built with the two-argument
         * constructor.
         */
        public Accountadopter3() {
        }

        public Accountadopter3(SettingsActivity activity, ArrayList<Item> settingList) {
            ctx = activity;
            inflater = LayoutInflater.from(activity);
            item = settingList;
        }
        public int getCount()
        {
            return 3;
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }

        public View getView(int p,View v,ViewGroup vg){
            if(p==2){
                v = inflater.inflate(R.layout.layout_section, null);
                PoppinsRegular title_lbl=(PoppinsRegular)v.findViewById(R.id.tvItemTitle);
                // item.get(2) is the same entry as item.get(p) here, since p is 2.
                title_lbl.setText(((EntryItem)item.get(2)).title);
            }else{
                v = inflater.inflate(R.layout.layout_item, null);
                PoppinsRegular title_lbl=(PoppinsRegular)v.findViewById(R.id.tvItemTitle);
                title_lbl.setText(((EntryItem)item.get(p)).title);
            }

            return v;
        }
    }
    /**
     * Like Accountadopter3, getCount is fixed at three, matching the three entries of
     * setting2List; every row uses layout_item.
     */
    private class Accountadopter2 extends BaseAdapter {
        LayoutInflater inflater;
        Context ctx;
        private ArrayList<Item> item;

        public Accountadopter2() {
        }

        public Accountadopter2(SettingsActivity activity, ArrayList<Item> settingList) {
            ctx = activity;
            inflater = LayoutInflater.from(activity);
            item = settingList;
        }
        public int getCount()
        {
            return 3;
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }

        public View getView(int p,View v,ViewGroup vg){
            v = inflater.inflate(R.layout.layout_item, null);
            PoppinsRegular title_lbl=(PoppinsRegular)v.findViewById(R.id.tvItemTitle);
            title_lbl.setText(((EntryItem)item.get(p)).title);
            return v;
        }
    }

    /**
     * Of the three adapters set in onCreate, this is the only one whose count follows its list
     * size. Its getItem returns the Item itself, where the other two return the position.
     */
    private class Accountadopter extends BaseAdapter {
        LayoutInflater inflater;
        Context ctx;

        private ArrayList<Item> item;

        public Accountadopter() {
        }

        public Accountadopter(SettingsActivity activity, ArrayList<Item> settingList) {
            ctx = activity;
            inflater = LayoutInflater.from(activity);
            item = settingList;
        }
        public int getCount()
        {
            return item.size();
        }

        public Object getItem(int i)
        {
            return item.get(i);
        }

        public long getItemId(int i)
        {
            return i;
        }

        public View getView(int p,View  v,ViewGroup vg){

            v = inflater.inflate(R.layout.layout_item, null);
            PoppinsRegular title_lbl=(PoppinsRegular)v.findViewById(R.id.tvItemTitle);
            // A SectionItem in the list would fail this cast with ClassCastException.
            title_lbl.setText(((EntryItem)item.get(p)).title);
            return v;
        }
    }

    /**
     * Chooses the row layout per item from isSection: section rows get no title set, while entry
     * rows get theirs. It inflates with the parent and attachToRoot false, so each row gets layout
     * parameters from the list without being attached to it.
     */
    private class SettingAdapter extends BaseAdapter{
        private Context context;
        private ArrayList<Item> item;
        private ArrayList<Item> originalItem;

        public SettingAdapter(SettingsActivity context,ArrayList<Item> item) {
            this.context = context;
            this.item = item;
        }

        /**
         * Leaves context and item null, so getCount and getView need an adapter built with the
         * two-argument constructor.
         */
        public SettingAdapter() {

        }

        public int getCount() {
            return item.size();
        }

        public Object getItem(int position) {
            return item.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // The inflater is fetched from the stored context on each call.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (item.get(position).isSection())	{
                view = inflater.inflate(R.layout.layout_section, parent, false);}
            else {
                view = inflater.inflate(R.layout.layout_item, parent, false);
                PoppinsRegular title_lbl=(PoppinsRegular)view.findViewById(R.id.tvItemTitle);
                title_lbl.setText(((EntryItem)item.get(position)).title);

            }
            return view;
        }
    }

}
