/*
 * Shows one word's title and detail text and reads the title aloud on request. onCreate takes both
 * strings from the intent and fills the views. It creates a TextToSpeech engine with this activity
 * as its init listener, and the sound button passes the title to text_to_speak. The engine is
 * stopped in onPause and shut down in onDestroy.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.softlabsindia.custom.PoppinsRegular;

public class WordHubDetails extends SoftlabsBaseActivity implements TextToSpeech.OnInitListener{
    PoppinsRegular ttls, Definition, similar_words, opposit_words;
    String detail, title;
    ScrollView  scrolview, scrollview;
    private TextToSpeech repeatTTS;
    ImageView sound_one, bookmark_img, sound_1, star_bookmark, banner;
    PoppinsRegular TTLS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_hub_details);
        detail = getIntent().getExtras().getString("detail");
        title = getIntent().getExtras().getString("title");
        LinearLayout back_go = (LinearLayout) findViewById(R.id.back_go);
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The engine initialises asynchronously and reports to onInit; speak calls made before
        // that completes may produce no sound.
        repeatTTS = new TextToSpeech(this, this);
        TTLS = (PoppinsRegular) findViewById(R.id.ttls);
        bookmark_img = (ImageView) findViewById(R.id.star_bookmark);
        scrollview = (ScrollView) findViewById(R.id.scrolview);
        sound_one = (ImageView) findViewById(R.id.sound_one);
        bookmark_img.setVisibility(View.GONE);
        Definition = (PoppinsRegular) findViewById(R.id.def);
        similar_words = (PoppinsRegular) findViewById(R.id.words);
        opposit_words = (PoppinsRegular) findViewById(R.id.opposit_words);
        // Definition and TTLS both show the title, while similar_words shows the detail text.
        Definition.setText(title);
        similar_words.setText(detail);
        TTLS.setText(title);
        sound_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                text_to_speak(title);
            }
        });
    }
    @Override
    public void onInit(int status) {

    }

    /**
     * An empty string speaks a fixed prompt instead. QUEUE_FLUSH drops anything still queued, so
     * repeated taps restart speech rather than stacking it. A null title would throw at length().
     */
    public void text_to_speak(String data) {
        if (data.length() == 0) {
            repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);
        } else {
            repeatTTS.speak(data, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        repeatTTS.stop();
    }

    /**
     * Stops and releases the engine before super.onDestroy, freeing its link to the speech service
     * once the activity ends.
     */
    @Override
    protected void onDestroy() {
        repeatTTS.stop();
        repeatTTS.shutdown();
        super.onDestroy();
    }

}
