package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An AppCompatTextView set in the Poppins-SemiBold face from assets/fonts.
 */
public class PoppinsSemiBold extends AppCompatTextView {

    public PoppinsSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, "Poppins-SemiBold"));
    }
}
