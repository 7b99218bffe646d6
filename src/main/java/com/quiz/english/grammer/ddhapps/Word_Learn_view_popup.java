/*
 * Shows one word in a full-screen popup with its title, example, meaning and image, all taken from
 * intent extras. A close button ends the activity, and a speaker button reads the title aloud
 * through a TextToSpeech engine. The engine is created in onCreate, stopped in onPause and shut
 * down in onDestroy.
 */
package com.quiz.english.grammer.ddhapps;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsMedium;

public class  Word_Learn_view_popup extends AppCompatActivity implements TextToSpeech.OnInitListener {
    Appfunctions app_func;

    @Override

    protected  void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // One Explode instance serves as both the enter and the exit transition, so the popup
        // opens and closes with the same effect.
        Explode explode = new Explode();

        getWindow().setEnterTransition(explode);

        getWindow().setExitTransition(explode);

        // requestWindowFeature must run before setContentView below, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_word__learn_view_popup);

        getSupportActionBar().hide();

        app_func=new Appfunctions();

        // The launching intent must carry the title, logoID, example and meaning string extras, as
        // the grid cell click in Wordbook_Grid puts them.
        final  String title =getIntent().getExtras().getString("title");
        final  String logoId=getIntent().getExtras().getString("logoID");
        final   String example=getIntent().getExtras().getString("example");
        final String meaning = getIntent().getExtras().getString("meaning");


        PoppinsMedium ttl =(PoppinsMedium)findViewById(R.id.textView3);
        PoppinsMedium exp=(PoppinsMedium)findViewById(R.id.exp);
        PoppinsMedium means=(PoppinsMedium)findViewById(R.id.meanings);

        ImageView logo =(ImageView)findViewById(R.id.imageView7);

        app_func.picaso_simple(logo,logoId,R.drawable.vocab_light_icns,R.drawable.vocab_light_icns);

        ttl.setText(title);
        exp.setText(example);
        means.setText(meaning);

        ImageView close=(ImageView)findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity is both the Context and the OnInitListener here, but onInit ignores the
        // status it receives.
        repeatTTS = new TextToSpeech(this, this);
        // speak the word title when the speaker icon is tapped
        ImageView speck = (ImageView) findViewById(R.id.imageView8);
        speck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_to_speak(title);
            }
        });

    }
    /**
     * This is an instance field even though it is declared below onCreate, so text_to_speak,
     * onPause and onDestroy all use the engine built in onCreate.
     */
    private TextToSpeech repeatTTS;
    // implements TextToSpeech.OnInitListener

    @Override
    public void onInit(int status) { }

    // speak the user text
    public void text_to_speak(String text){

        // speak straight away
        if(text.length()==0){
            // For an empty string the engine says a fixed prompt instead of staying silent.
            repeatTTS.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, null);

        }
        else{
            // QUEUE_FLUSH drops any speech still playing, so tapping the speaker again restarts
            // the word rather than queueing a second copy.
            repeatTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);

        }

    }
    @Override
    protected void onPause() {
        super.onPause();

        // Speech stops when the popup leaves the foreground, but the engine is kept so the speaker
        // works again after resume.
        repeatTTS.stop();


    }

    // The engine is released when the popup is destroyed.
    @Override
    protected void onDestroy() {
        repeatTTS.stop();
        // stop runs first so any speech in progress ends before shutdown frees the engine.
        repeatTTS.shutdown();
        super.onDestroy();
    }

}
