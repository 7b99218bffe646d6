package com.softlabsindia.custom;

import android.content.Context;

/**
 * The signed-in user as LoginActivity stores it in the "user_login" preferences.
 */
public class Pref {

    private final Context context;

    public Pref(Context context) {
        this.context = context;
    }

    public String get_userid() {
        return context.getSharedPreferences("user_login", Context.MODE_PRIVATE).getString("id", "");
    }
}
