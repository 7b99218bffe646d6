package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An AppCompatTextView set in the Poppins-Medium face from assets/fonts.
 */
public class PoppinsMedium extends AppCompatTextView {

    public PoppinsMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, "Poppins-Medium"));
    }
}
