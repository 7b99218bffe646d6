/*
 * Signs the user in with a Google account and forwards to DrawerActivity. onStart skips sign-in
 * when the "user_login" preferences already hold an email_id; otherwise it tries a silent sign-in
 * and reveals hide_show only while that sign-in is pending. An explicit sign-in starts Google's
 * intent, whose result comes back through onActivityResult. Both paths end in handleSignInResult.
 * A success stores the account id and email, fires a registration request on an AsyncTask and
 * moves on without waiting for the reply.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SoftlabsBaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient googleApiClient;
    /**
     * Request code that links the sign-in intent to its result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 1;
    SignInButton signInButton;
    TextView textView;
    LinearLayout hide_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login2);
        getSupportActionBar().hide();
        hide_show = (LinearLayout) findViewById(R.id.hide_show);
        // Hidden at start; onStart shows it only when silent sign-in cannot finish at once.
        hide_show.setVisibility(View.GONE);
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        signInButton = (SignInButton) findViewById(R.id.sign_in_button2);
        signInButton.setSize(0);
        customizeGooglePlusButton(signInButton);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(intent, RC_SIGN_IN);

            }
        });

        Button policy = (Button) findViewById(R.id.policy);
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_func.open_screen(LoginActivity.this,PrivacyPolicy.class);
            }
        });

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("oioioioi", String.valueOf(connectionResult.getErrorMessage()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request is handled here; other request codes go only to the superclass.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount signInAccount = result.getSignInAccount();

            String email = signInAccount.getEmail();
            String userId = signInAccount.getId();
            Log.d("oioioioi", signInAccount.getEmail());
            // commit writes synchronously, so the email_id that onStart checks is stored before
            // the next screen opens.
            SharedPreferences.Editor editor = getSharedPreferences("user_login", MODE_PRIVATE).edit();
            editor.putString("id", userId);
            editor.putString("email_id", signInAccount.getEmail());
            editor.commit();

            // Runs asynchronously; gotoProfile below does not wait for its response.
            call_for_register(signInAccount.getEmail(), signInAccount.getId());

            try {
                signInAccount.getPhotoUrl();
            } catch (NullPointerException e) {
            }

            gotoProfile();
        } else {
            Log.d("oioioioi", result.getStatus().toString());
        }
    }

    private void gotoProfile() {
        Intent intent = new Intent(LoginActivity.this, DrawerActivity.class);
        startActivity(intent);

        // finish removes the login screen from the back stack, so pressing Back from the drawer
        // does not return here.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        SharedPreferences prefs = getSharedPreferences("user_login", MODE_PRIVATE);

        // A stored email_id alone counts as logged in, and no Google call is made.
        if (prefs.contains("email_id")) {
            gotoProfile();
        } else {
            OptionalPendingResult<GoogleSignInResult> opResult = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
            // isDone means a cached result is already available; otherwise the result arrives
            // later through the callback.
            if (opResult.isDone()) {
                GoogleSignInResult result = opResult.get();
                handleSignInResult(result);
            } else {
                hide_show.setVisibility(View.VISIBLE);
                opResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(GoogleSignInResult googleSignInResult) {
                        handleSignInResult(googleSignInResult);
                    }
                });
            }
        }
    }

    /**
     * Relabels the first TextView child of the button and turns off all-caps, stopping after that
     * one child; a button with no TextView child is left unchanged.
     */
    public static void customizeGooglePlusButton(SignInButton signInButton) {
        View v = null;
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText("Sign in with Google");
                tv.setAllCaps(false);
                return;
            }
        }
    }

    void call_for_register(String email, String id) {

        Webapis webapis = new Webapis();
        String main_url = webapis.BASE_URL;
        // Starts empty, so a failed UTF-8 conversion encodes an empty value instead of stopping
        // the request.
        byte[] data = new byte[0];
        try {
            data = email.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);

        // The id is appended without encoding, and v is always up.
        String urls = main_url + "RegisterAPI.php?" + "email=" + Uri.encode(base64) + "&ID=" + id + "&v=up";

        new FetchdatafromServer().execute(urls);
    }

    /**
     * Sends the registration GET on a background thread and keeps the status string from the JSON
     * array it returns.
     */
    private class FetchdatafromServer extends AsyncTask<String, String, String> {

        String jsonData = "";
        Response responses = null;
        String title = null;
        /**
         * Set in doInBackground and read in onPostExecute; with an empty array it stays null.
         */
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... aurl) {

            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(aurl[0]).build();
                responses = client.newCall(request).execute();

                Log.d("uyuyuuu", aurl[0]);

                jsonData = responses.body().string();

                JSONArray Jarray = new JSONArray(jsonData);

                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject Jasonobject = null;
                    Jasonobject = Jarray.getJSONObject(i);
                    // Each element overwrites status, so only the last element's value survives.
                    status = Jasonobject.getString("status");
                }
            } catch (JSONException e1) {

                e1.printStackTrace();
            }

            catch (IOException e1) {

                e1.printStackTrace();
            } catch (Exception e) {
            }

            // Every exception is caught above, so a failed request or parse returns whatever
            // status held, null if it was never set.
            return status;
        }

        /**
         * Ignores its argument and reads the status field set in doInBackground.
         */
        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);

            if (status == "1") {
                gotoProfile();
            }

        }

    }
}
