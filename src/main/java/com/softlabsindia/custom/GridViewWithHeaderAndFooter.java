package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The course grid of SelectCaurseActivity.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
