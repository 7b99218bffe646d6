package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An AppCompatTextView set in the Poppins-Light face from assets/fonts.
 */
public class PoppinsLight extends AppCompatTextView {

    public PoppinsLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, "Poppins-Light"));
    }
}
