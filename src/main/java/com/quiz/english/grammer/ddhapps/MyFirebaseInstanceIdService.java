/*
 * Receives Firebase Cloud Messaging data messages, stores each one that qualifies through
 * DatabaseHelper, and posts a system notification for it. onMessageReceived turns the data map
 * into a JSON object and checks it against a stored login preference. It then reads the
 * description, title and type fields, inserts a row stamped with the current time, and calls
 * make_notify. make_notify hands off to showNotification on Android O and later, which registers a
 * channel and uses a custom layout, and builds a plain notification on older versions. The type
 * value travels as an intent extra to the activity opened on tap.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velrilor.DatabaseHelper;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {


    public MyFirebaseInstanceIdService() {

    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e("dhand", "dhdhdhdhdhhdhddhd");
        Map<String,String> data = remoteMessage.getData();
        JSONObject object = new JSONObject(data);
        SharedPreferences pref =  getSharedPreferences("user_login", MODE_PRIVATE);
        Log.e("dhand",String.valueOf(object));
        // The channel_id test is a substring match on the whole JSON text, so it passes when that
        // text appears anywhere in a key or value, not only as a key.
        if(pref.contains("email_id") && object.toString().contains("channel_id")){

            try {
                // getString throws JSONException when a key is absent, and the catch below then
                // skips both the database insert and the notification.
                String msg = object.getString("description");
                String title = object.getString("title");
                String type = object.getString("type");
                // The timestamp is formatted to the minute as yyyy-MM-dd HH:mm, so seconds are
                // dropped.
                new DatabaseHelper(this).insert(title, msg, "", type, String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm", new Date())), "0");
                make_notify(title,msg,type);

            }catch(Exception e){

            }
        }



    }
    /**
     * Returns a uniform integer in [min, max] inclusive: for 1 and 999999, Math.random() stays
     * below 1, so the cast gives 0 to 999998, and adding min gives 1 to 999999.
     */
    public static int generate(int min, int max) {

        return min + (int)(Math.random()* ((max - min) + 1));
    }
    private void make_notify(String title, String message,String type) {

        // NotificationChannel exists only from API 26 (O), and notifications there must name a
        // channel, so that path lives in its own method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            showNotification(getApplicationContext(),title, message,type);
        }else{
            int NOTIFICATION_ID = (int) (System.currentTimeMillis() & 0xfffffff);
            Context cont = getApplicationContext();
            NotificationCompat.Builder mBuilder;
            Bitmap icons= BitmapFactory.decodeResource(getResources(),
                    R.drawable.notificationsss);
            Uri alarmSound_new = Uri.parse("android.resource://com.example.notifier/raw/notification_sound");
            Uri uri_music = Uri.parse("file:///android_asset/notification_sound.mp3");

            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.notificationsss)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setLargeIcon(icons)

                    .setSound(uri_music)
                    .setAutoCancel(true);

            mBuilder.setAutoCancel(true);
            mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;

            // The fixed id 123 serves as both the notify id and the PendingIntent request code, so
            // each message on this path replaces the previous notification.
            NOTIFICATION_ID = 123;

            Intent intent = new Intent(cont,  NotificationActivity.class);
            intent.putExtra("sno", type);
            // Because the request code repeats, FLAG_UPDATE_CURRENT reuses the existing
            // PendingIntent and replaces its sno extra with the newest type.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);

            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());



        }
    }
    public void showNotification(Context context, String title, String message,String type) {
        String NOTIFICATION_CHANNEL_ID = "channel-01";
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A random id from 1 to 999999 lets separate messages show as separate notifications in
        // most cases, although two calls can draw the same id.
        int NOTIFICATION_ID = generate(1, 999999);

        NotificationChannel mChannel;

        CharSequence mname = "App Notification";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, mname, importance);
        mChannel.setDescription("System Notification. Please allow all the permission before use this.");

// Configure the notification channel.
        mChannel.enableLights(true);


        mChannel.setLightColor(Color.BLACK);
        mChannel.setShowBadge(false);
        // This later call overrides enableLights(true) above, so the channel is registered with
        // lights off.
        mChannel.enableLights(false);

        mChannel.enableVibration(true);

        mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // The channel must exist before notify is called with its id, so it is registered on every
        // call with the same channel-01 id.
        notificationManager.createNotificationChannel(mChannel);


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),  R.layout.custom_notification);
        remoteViews.setTextViewText(R.id.ttls, title);


        // The detail line repeats the title, followed by a space and the message.
        remoteViews.setTextViewText(R.id.detail,  title + " " + message);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)

                .setSmallIcon(R.drawable.notificationsss)
                .setColorized(true)

                .setAutoCancel(true)

                .setColor(Color.BLACK)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContent(remoteViews)


                .setCategory("Help Notification")
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) ;

        Context cont = getApplicationContext();

        Intent intent = new Intent(cont,  DrawerActivity.class);
        intent.putExtra("types",type);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification from this method shares
        // one PendingIntent, whose types extra is set to the latest message's type.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);

// Issue the notification.

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }
}
