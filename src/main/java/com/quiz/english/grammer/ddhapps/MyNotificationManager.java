/*
 * Process-wide singleton that posts a simple notification on the Constants.CHANNEL_ID channel,
 * which opens a given activity when tapped. getInstance creates it lazily under the class lock
 * with the first context passed, and later callers get that same instance whatever context they
 * pass. displayNotification always uses notification id 1 and request code 0, so each call
 * replaces the previous notification.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class MyNotificationManager {
    private Context mCtx;
    private static MyNotificationManager mInstance;

    private MyNotificationManager(Context context) {
        mCtx = context;
    }

    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }
    public void displayNotification(String title, String body, Class<?> activity) {

        NotificationCompat.Builder builder= new NotificationCompat.Builder(mCtx, Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.like_icn)
                .setContentTitle(title)
                .setContentText(body);

        Intent intent=new Intent(mCtx, activity);
        PendingIntent pendingIntent=PendingIntent.getActivity(mCtx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager=(NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService can return null, in which case the notification is not posted.
        if (notificationManager != null) {
            notificationManager.notify(1, builder.build());
        }
    }
}
