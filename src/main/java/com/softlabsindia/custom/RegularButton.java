package com.softlabsindia.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * An AppCompatButton set in the Poppins-Regular face from assets/fonts.
 */
public class RegularButton extends AppCompatButton {

    public RegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Fonts.get(context, "Poppins-Regular"));
    }
}
