package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An AppCompatEditText set in the Poppins-Regular face from assets/fonts.
 */
public class CustomEditTextNormal extends AppCompatEditText {

    public CustomEditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, "Poppins-Regular"));
    }
}
