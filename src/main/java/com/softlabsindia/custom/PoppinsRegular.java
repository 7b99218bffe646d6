package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An AppCompatTextView set in the Poppins-Regular face from assets/fonts.
 */
public class PoppinsRegular extends AppCompatTextView {

    public PoppinsRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, "Poppins-Regular"));
    }
}
