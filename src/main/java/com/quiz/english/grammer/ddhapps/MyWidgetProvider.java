/*
 * onReceive throws UnsupportedOperationException for every intent, so any broadcast delivered to
 * this receiver ends in that exception.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyWidgetProvider extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
