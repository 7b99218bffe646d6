/*
 * Base activity that gives subclasses a full-screen, title-less window with explode transitions, a
 * DatabaseHelper, a shared header layout and a Retrofit service built through Apiclient.
 * Subclasses run requests through make_call, which pairs each call with a progress dialog and
 * hands the result to a ResultResponses. The map of calls lets onDestroy cancel them and close
 * their dialogs. Interstitial ads are loaded on demand and shown once ready. The header helpers
 * look their view up again on each call, so they act on whatever layout is current and need it to
 * contain that id.
 */
package com.quiz.english.grammer.ddhapps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrilor.Apiclient;
import com.velrilor.DatabaseHelper;
import com.velrilor.GitHubService;
import com.velrilor.ResultResponses;
import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.PoppinsRegular;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SoftlabsBaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so it is null until a subclass has called super.onCreate.
     */
    public DatabaseHelper db;
    PoppinsRegular txt_lbs;
    ImageView right_ion;
    LinearLayout edit_llts,close;
    public Appfunctions app_func;
    public Apiclient client;
    public GitHubService apiService;
    /**
     * Holds a loaded ad; null before the first load finishes and after a load or show failure.
     */
    private InterstitialAd mInterstitialAd;
    // Each call make_call started, with its dialog; onDestroy cancels and closes them.
    private final Map<Call<?>, ProgressDialog> calls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is added, which is why it precedes
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Explode trans=new Explode();
        getWindow().setEnterTransition(trans);
        getWindow().setExitTransition(trans);
        db = new DatabaseHelper(SoftlabsBaseActivity.this);
        // A subclass that calls setContentView again replaces this layout, leaving txt_lbs,
        // right_ion, edit_llts and close pointing at views no longer shown; the helpers below look
        // them up afresh for that reason.
        setContentView(R.layout.activity_softlabs_base);
        txt_lbs=(PoppinsRegular)findViewById(R.id.textview_ttl);
        right_ion=(ImageView)findViewById(R.id.right_icon);
        edit_llts=(LinearLayout)findViewById(R.id.edit_llts);
        close=(LinearLayout)findViewById(R.id.close);
        app_func=new Appfunctions();
        client=new Apiclient();
        apiService =
                client.get_retrofit().create(GitHubService.class);
    }
    /**
     * Shows a blocking progress dialog and runs the call asynchronously. The dialog is dismissed
     * on both paths, and any exception thrown by the caller's callbacks is swallowed. A call still
     * running when the screen is destroyed is cancelled then, and its dialog closed.
     */
    public <T> void make_call(ResultResponses resp, Call<T> call){

        final ProgressDialog loading = new ProgressDialog(SoftlabsBaseActivity.this,R.style.TransparentProgressDialog);
        loading.setMessage("");
        loading.show();
        // The call is recorded with its dialog before enqueue, so onDestroy can reach it however
        // far it has got.
        calls.put(call, loading);
        Log.d("uiiuuiui",call.request().url().toString());

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit calls onResponse for any HTTP reply, including error codes such as 404,
                // so resp.success has to check the status itself.
                loading.dismiss();
                try {

                    response.code();

                    resp.success(response);

                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<T>call, Throwable t) {
                try {
                    resp.onFailure(call,t);
                }catch (Exception e){

                }
                // Dismissed after the callback, and since the callback's exceptions are swallowed,
                // the dialog still closes if it throws.
                loading.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Entries are not removed when a call finishes, so this loop also visits completed calls
        // and already closed dialogs.
        for (Map.Entry<Call<?>, ProgressDialog> call : calls.entrySet()) {
            call.getKey().cancel();
            call.getValue().dismiss();
        }
        super.onDestroy();
    }

    public void loadInterstitialAd() {
        // MobileAds.initialize runs on every load; its completion listener does nothing, and the
        // load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the interstitial_ad_unit_id string resource.
        InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * With no ad ready, this starts a load and shows nothing now; a call made after onAdLoaded has
     * stored the ad shows it.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(SoftlabsBaseActivity.this);
        } else {
            reloadInterstitial();
        }
    }

    private void reloadInterstitial() {
        if(mInterstitialAd==null){
            loadInterstitialAd();
        }
    }

     /**
      * Looks the title view up again, so it works after a subclass has set its own layout
      * containing textview_ttl.
      */
     public void settitle(String title_name){
        txt_lbs=(PoppinsRegular)findViewById(R.id.textview_ttl);
        txt_lbs.setText(title_name);
    }

    public void set_icon(int drwable_id){
        right_ion=(ImageView)findViewById(R.id.right_icon);
        // The icon view is made visible before its image is set, since it may start hidden.
        right_ion.setVisibility(View.VISIBLE);
        right_ion.setImageResource(drwable_id);
    }
    /**
     * On tap, opens class_name through Appfunctions.open_screen.
     */
    public void icon_click(final Class<?> class_name){
        right_ion=(ImageView)findViewById(R.id.right_icon);
        right_ion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Appfunctions is created on each tap and replaces app_func.
                app_func=new Appfunctions();
                app_func.open_screen(SoftlabsBaseActivity.this,class_name);
            }
        });
    }

    /**
     * Tapping the edit_llts area opens class_name the same way icon_click does.
     */
    public void right_llts_click(final Class<?> class_name){
        edit_llts=(LinearLayout)findViewById(R.id.edit_llts);
        edit_llts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_func=new Appfunctions();
                app_func.open_screen(SoftlabsBaseActivity.this,class_name);
            }
        });
    }

    /**
     * Tapping the close area finishes this activity.
     */
    public void llts_close(){
        close=(LinearLayout)findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
