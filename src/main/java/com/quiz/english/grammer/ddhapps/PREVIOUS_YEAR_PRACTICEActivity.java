/*
 * Hosts two tabs, Previous Papers and Practice Papers, each a Previous_Praper_Fragment for the
 * same id and examid. onCreate reads both extras, builds SectionsPagerAdapter and links the
 * ViewPager and TabLayout in both directions. It then gives each tab a custom view with its own
 * label. A tab-selected listener keeps the selected label white and the other one #ae5858. The
 * adapter passes "1" or "2" to the fragment to mark which kind of paper it shows.
 */
package com.quiz.english.grammer.ddhapps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.softlabsindia.custom.PoppinsMedium;

public class PREVIOUS_YEAR_PRACTICEActivity extends SoftlabsBaseActivity {
    /**
     * id and examid are filled from the starting intent before the adapter exists, because getItem
     * passes them to every fragment it creates.
     */
    private ViewPager mViewPager;String id="";String examid="";
    private SectionsPagerAdapter mSectionsPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous__year__practice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The starting intent must carry extras with "id" and "examid", since getExtras() is used
        // without a check.
        id=getIntent().getExtras().getString("id");
        examid=getIntent().getExtras().getString("examid");
        ImageView close=(ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final PoppinsMedium name_is,name_is2;
        // Create an adapter that knows which fragment should be shown on each page
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        // These listeners work as a pair: swiping moves the tab indicator, and tapping a tab moves
        // the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // get the tabs by calling the index on tablayout.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // Tabs 0 and 1 must exist in the TabLayout; getCount below returns 2 to match.
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        tab.setCustomView(R.layout.customtabs); //Setting view for tabIndex 0
        tab2.setCustomView(R.layout.customtabs); //Setting view for tabIndex 1
        //the reference currentView will give you view for tab 0
        View currentView = tab.getCustomView();
        View currentView2 = tab2.getCustomView();
        name_is = currentView.findViewById(R.id.tab_name_is);
        name_is2 = currentView2.findViewById(R.id.tab_name_is);
        name_is.setText("Previous Papers");
        name_is.setTextSize(15f);
        name_is2.setText("Practice Papers");
        name_is2.setTextSize(15f);
        // The starting colours match tab 0 being selected. Only the second label gets the inactive
        // colour, and the first keeps the colour from its layout.
        name_is2.setTextColor(Color.parseColor("#ae5858"));

        // Recolours the labels on each selection. For example, tapping Practice Papers (position
        // 1) makes it white and Previous Papers #ae5858. Any position other than 0 or 1 changes
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0) {
                    name_is.setTextColor(Color.WHITE );
                    name_is2.setTextColor(Color.parseColor("#ae5858"));
                }
                else if(tab.getPosition()==1){
                    name_is2.setTextColor(Color.WHITE );
                    name_is.setTextColor(Color.parseColor("#ae5858"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        Fragment fragment=null;
        public SectionsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }


        @Override
        public Fragment getItem(int i) {
            // Page 0 gets type "1" (Previous Papers) and every other page gets "2". With getCount
            // at 2, that other page is only page 1.
            if(i==0)
            {
                // fragment only holds the last one created; the FragmentManager keeps the real
                // instances, so getItem may not run again for a page it already has.
                fragment=new Previous_Praper_Fragment(id,examid,"1");
            }
            else
            {
                fragment=new Previous_Praper_Fragment(id,examid,"2");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
