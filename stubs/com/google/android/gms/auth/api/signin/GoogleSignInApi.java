/*
 * Stand-in for the Google Sign-In API. No account is signed in until the user picks one:
 * getSignInIntent returns an Intent with action ACTION_PICK_ACCOUNT, which nothing resolves. In a
 * run the caller plays the account picker by handing back to onActivityResult an Intent carrying
 * the picked account in the extras EXTRA_EMAIL ("stub.signin.email") and EXTRA_ID
 * ("stub.signin.id"). A null Intent or one without an email means no account came back.
 * silentSignIn finds no account; signOut always succeeds. Callbacks are posted on the main looper.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_PICK_ACCOUNT = "stub.signin.PICK_ACCOUNT";
    public static final String EXTRA_EMAIL = "stub.signin.email";
    public static final String EXTRA_ID = "stub.signin.id";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_PICK_ACCOUNT);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID));
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(
                new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)), false);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
