/*
 * Shows the bundled privacy policy page and lets the user through to LoginActivity only after
 * acceptance, which is recorded in the "user_login" preferences under "policy". Declining just
 * closes the screen.
 */
package com.quiz.english.grammer.ddhapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class OnloadPrivacyPolicy extends AppCompatActivity {
WebView wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onload_privacy_policy);

        getSupportActionBar().hide();

         wv=(WebView) findViewById(R.id.webs);
        wv.loadUrl("file:///android_asset/privicy.html");
        // skip straight to login once the policy has been accepted
        final SharedPreferences prefs = getSharedPreferences("user_login", MODE_PRIVATE);
        // Only whether the key exists is checked; the stored value is never read. finish() does
        // not end onCreate, so the buttons below are still wired.
        if (prefs.contains("policy"))
        {
            Intent intent=new Intent(OnloadPrivacyPolicy.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }

        Button not_agree=(Button) findViewById(R.id.not_agree);
        not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button agree=(Button) findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        // commit writes synchronously, so the flag is saved before LoginActivity
                        // starts. prefs is final so this listener can use it.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("policy", "ok");
                        edit.commit();
                        Intent intent=new Intent(OnloadPrivacyPolicy.this,LoginActivity.class);
                        startActivity(intent);
                        finish();


            }
        });
    }
}
