/*
 * Hosts a two-page pager, Learn and Practice, for one word-book entry. onCreate reads the ids from
 * the intent and links the tab strip and the pager in both directions. It then labels the two tabs
 * and only afterwards attaches SectionsPagerAdapter, which builds each page's fragment from the
 * exam id and id.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.softlabsindia.custom.PoppinsMedium;

public class WORD_Book extends SoftlabsBaseActivity {

    String ids, examid, ttls;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word__book);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three keys are read from getExtras(), which is null when the intent has no extras,
        // so launching without extras throws here.
        ids = getIntent().getExtras().getString("id");
        ttls = getIntent().getExtras().getString("ttls");
        examid = getIntent().getExtras().getString("examid");
        mViewPager = (ViewPager) findViewById(R.id.container);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // These two listeners keep swiping and tab taps in sync but add no tabs, so tabs 0 and 1
        // must already be declared in the layout for getTabAt to return them.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        tabLayout.getTabAt(0).setCustomView(R.layout.customtabs);
        tabLayout.getTabAt(1).setCustomView(R.layout.customtabs);
        // The custom views must be set before their text views are looked up below, since
        // getCustomView returns what setCustomView installed.
        tabLayout.setSelectedTabIndicatorHeight(10);
        tabLayout.setMinimumWidth(150);
        tabLayout.setSelected(true);
        View view = tabLayout.getTabAt(0).getCustomView();
        View view1 = tabLayout.getTabAt(1).getCustomView();
        PoppinsMedium tab_name_is = (PoppinsMedium) view.findViewById(R.id.tab_name_is);
        tab_name_is.setText("Learn");
        tab_name_is = (PoppinsMedium) view1.findViewById(R.id.tab_name_is);
        tab_name_is.setText("Practice");
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        Fragment fragment = null;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                fragment = new Learn_PlaceholderFragment(examid, ids);
            } else if (position == 1) {
                fragment = new Practrice_PlaceholderFragment(examid, ids);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
