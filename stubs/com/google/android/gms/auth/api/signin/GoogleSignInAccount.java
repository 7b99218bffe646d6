// Stand-in for a signed-in Google account: the email and id handed back by the account picker.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String id;

    public GoogleSignInAccount(String email, String id) {
        this.email = email;
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    /** The picker hands back no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
