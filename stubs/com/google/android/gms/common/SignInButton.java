// Stand-in for the Google Sign-In button: a FrameLayout holding one TextView with the label.
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("Sign in");
        label.setTextColor(Color.BLACK);
        label.setPadding(24, 16, 24, 16);
        addView(label);
        setBackgroundColor(Color.LTGRAY);
    }

    /** All sizes look the same here. */
    public void setSize(int size) {
    }
}
