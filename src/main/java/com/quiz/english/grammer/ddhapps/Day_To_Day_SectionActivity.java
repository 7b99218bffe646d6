/*
 * Shows current-affairs items as swipeable pages, one TabFragment per item. onCreate reads the
 * type_is extra, sets the toolbar title and back controls, then calls hit_the_api, which requests
 * the affairs list through the inherited apiService, client and make_call, with no date for
 * monthly and today's date otherwise. On success the callback wraps the returned data in a new
 * PagerAdapter and attaches it to the ViewPager, which animates with the cube-out transformer set
 * in onCreate. The other transformer classes are alternative animations with the same interface.
 */
package com.quiz.english.grammer.ddhapps;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrilor.CurrentaffairsModal;
import com.velrilor.ResultResponses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Day_To_Day_SectionActivity extends SoftlabsBaseActivity {
    ViewPager viewPager;
    private List<String> mData = new ArrayList<>();
    RecyclerView recyclerView;
    String type_is = "";
    List<CurrentaffairsModal.CurrentaffairsModalDataItems> list_items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Explode transition = new Explode();
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(transition);
        setContentView(R.layout.activity_day__to__day__section);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The starting intent must carry a type_is string; monthly, in any letter case, selects
        // the monthly title and request, and any other value the recent ones.
        type_is = getIntent().getExtras().getString("type_is");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (type_is.equalsIgnoreCase("monthly")) {
            getSupportActionBar().setTitle(Html.fromHtml("<small>"
                    + "Monthly" + "</small>"));
        } else {
            getSupportActionBar().setTitle(Html.fromHtml("<small>"
                    + "Recent" + "</small>"));
        }
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_baseline_keyboard_backspace_24);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with black.
        upArrow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ImageView back_go = (ImageView) findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        viewPager = (ViewPager) findViewById(R.id.pager);
        // With clipToPadding off, pages draw into the pager's padding, so neighbouring pages can
        // show at the edges.
        viewPager.setClipToPadding(false);
        // The request is asynchronous, so the adapter arrives later in the callback; the
        // transformer set next takes effect once pages exist.
        hit_the_api();
        viewPager.setPageTransformer(true, new CubeOutPageTransformer());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void hit_the_api() {
        ResultResponses resultResponses = new ResultResponses() {
            @Override
            public <T> void success(Response<T> response) {
                response.code();
                // response.body() is cast with no null or status check; an error response gives a
                // null body and affairs.data fails.
                CurrentaffairsModal affairs = (CurrentaffairsModal) response.body();
                list_items = affairs.data;
                PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), list_items);
                viewPager.setAdapter(mPagerAdapter);

            }

            @Override
            public <T> void onFailure(Call<T> call, Throwable t) {

            }
        };
        if (type_is.equalsIgnoreCase("monthly")) {
            Call<CurrentaffairsModal> call = apiService.get_recent_affairs("", client.getHeaders());
            make_call(resultResponses, call);
        } else {
            Calendar mDate = Calendar.getInstance();
            // Formats today's date in the device's default time zone as year, month and day joined
            // by hyphens, with month and day zero-padded.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(mDate.getTime());

            Call<CurrentaffairsModal> call = apiService.get_recent_affairs(date, client.getHeaders());
            make_call(resultResponses, call);
        }

    }


    /**
     * getItem builds one TabFragment per index, passing the whole list; FragmentStatePagerAdapter
     * may destroy off-screen pages and rebuild them through getItem.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        List<CurrentaffairsModal.CurrentaffairsModalDataItems> list_items = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, List<CurrentaffairsModal.CurrentaffairsModalDataItems> list) {
            super(fm);
            this.list_items = list;
        }

        @Override
        public Fragment getItem(int pos) {
            return TabFragment.newInstance(pos, list_items);
        }

        @Override
        public int getCount() {
            return list_items.size();
        }
    }

    /**
     * Scale is 1 at the centre and falls toward 0 one page away on either side: position -0.5 and
     * 0.5 both give 0.5. Within one page alpha is 2 minus scale; beyond it the view is hidden.
     */
    public class ZoomInTransformer implements ViewPager.PageTransformer {
        public static final float MAX_ROTATION = 90.0f;

        public void transformPage(View view, float position) {
            final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));

        }
    }

    /**
     * Pages to the left keep full size and shift by width times position, e.g. -0.5 moves half a
     * width left; at 0.5 a page on the right is scaled to 0.5 and shifted an eighth of its width
     * left. Scale is capped at 1.
     */
    public class BackgroundToForegroundPageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View view, float position) {
            int pageHeight = view.getHeight();
            int pageWidth = view.getWidth();

            float foregroundScale = position < 0 ? 1f : Math.abs(1 - position);
            float backgroundScale = Math.min(foregroundScale, 1f);
            view.setScaleX(backgroundScale);
            view.setScaleY(backgroundScale);
            view.setPivotX(pageWidth * 0.5f);
            view.setPivotY(pageHeight * 0.5f);
            float translation = position < 0 ? pageWidth * position : (-pageWidth * position * 0.25f);
            view.setTranslationX(translation);


        }
    }

    /**
     * Rotation is 180 degrees per page of offset, e.g. 0.25 gives 45 degrees; past 90 either way,
     * beyond half a page, the page is hidden so its back never shows.
     */
    public class FlipHorizontalPageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View view, float position) {
            float rotation = 180f * position;
            view.setAlpha((rotation > 90f || rotation < -90f) ? 0 : 1);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setRotationY(rotation);


        }
    }

    /**
     * Each page turns around the edge it shares with the centre page, right edge for left pages
     * and left edge for right pages, 90 degrees per page of offset: -1 gives -90 and 0.5 gives 45.
     */
    public class CubeOutPageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View view, float position) {
            view.setPivotX(position < 0 ? view.getWidth() : 0);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setRotationY(90f * position);


        }
    }
}
