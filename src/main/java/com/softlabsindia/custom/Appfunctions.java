package com.softlabsindia.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Small helpers the screens share: opening a screen, the network check and image loading.
 */
public class Appfunctions {

    public void open_screen(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void picaso_simple(ImageView image, String url, int placeholder, int error) {
        Picasso.get().load(url).placeholder(placeholder).error(error).into(image);
    }
}
