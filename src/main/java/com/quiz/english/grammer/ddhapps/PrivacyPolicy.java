/*
 * Shows the privacy policy page in a full-screen WebView with JavaScript on, keeping every
 * followed link inside it. A progress bar tracks loading: the chrome client feeds it values from 0
 * to 100, it resets on each page start, and it hides when a page finishes, reaches 100 or fails.
 * Load errors also show a short toast.
 */
package com.quiz.english.grammer.ddhapps;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class PrivacyPolicy extends SoftlabsBaseActivity {
    WebView webs;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().hide();
        webs = findViewById(R.id.webs);
        progressBar = findViewById(R.id.progressBar);
        // Matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        webs.getSettings().setJavaScriptEnabled(true);
        // Loads clicked links in this same view; returning true tells the WebView the navigation
        // has already been handled.
        webs.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, including redirects, so the bar restarts from zero
                // each time.
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });

        // The bar is hidden both here at 100 and in onPageFinished, whichever comes first.
        webs.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webs.loadUrl("https://policy.example/privacy");
    }


}
