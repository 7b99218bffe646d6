/*
 * Shows one biography as HTML in a WebView, chosen by the "ids" string extra from the intent.
 * onCreate stores that extra in the ids field, then load_biography parses the bundled
 * data/biography.json asset with Gson and loads the description of each entry whose category_id
 * matches it. After each page load a script hides the page's first image, and long presses are
 * swallowed.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrilor.CollectiondataModal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BioDetailaaaactivity extends SoftlabsBaseActivity {
    List<CollectiondataModal.Collectionsdata> list = new ArrayList<>();
    WebView webs;
    String ids="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bio_detailaaaactivity);
        getSupportActionBar().hide();
        webs=findViewById(R.id.webs);
        ids=getIntent().getExtras().getString("ids");
        load_biography(ids);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        webs.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webs.setLongClickable(false);
    }

    /**
     * Compares entries against the ids field set in onCreate. Returns the JSON text, or null if
     * the asset cannot be read or parsed, which leaves the WebView blank.
     */
    public String load_biography(String id){

        String jsonString = null;
        try {
            InputStream is = getAssets().open("data/biography.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");
            Gson gson = new GsonBuilder().create();
            CollectiondataModal response = gson.fromJson(jsonString, CollectiondataModal.class);

            list =response.data;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }


        for (int i=0;i<list.size();i++){
            CollectiondataModal.Collectionsdata entry = list.get(i);
            // String.valueOf lets a numeric category_id such as 7 match the extra "7". Each match
            // reloads the same WebView, so the last matching entry is the one that stays shown.
            if(String.valueOf(entry.category_id).equalsIgnoreCase(ids)){
                Log.d("mlmlmllml",entry.description);
                webs.getSettings().setJavaScriptEnabled(true);

                webs.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Hides the first image of the loaded page
                        String js = "javascript:" +
                                "(function() { " +
                                "document.getElementsByTagName('img')[0].style.display=\"none\"; " +
                                "})()";

                        webs.loadUrl(js);
                    }
                });
                webs.loadDataWithBaseURL(null, entry.description, "text/html", "utf-8",null);

            }
        }



        return jsonString;
    }
}
