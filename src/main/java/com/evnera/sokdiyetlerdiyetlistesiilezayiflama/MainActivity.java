/*
 * Shows a menu of diet pages, each opened in Main2Activity with a "resim" extra naming the page,
 * and places ads around that navigation. A Facebook banner is loaded first, and the AdMob banner
 * replaces it on error. A Facebook interstitial is requested in onCreate, and a Google one is
 * requested when it fails. Each button stores its page key in state and bumps the shared MyApp
 * counter. On every third press it shows whichever interstitial is loaded and leaves the page to
 * kapandi, which runs when that ad closes, reads state and requests both interstitials again.
 */
package com.evnera.sokdiyetlerdiyetlistesiilezayiflama;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

/**
 * Implements the Facebook InterstitialAdListener itself, so onError and onInterstitialDismissed
 * below drive the Google fallback and the navigation deferred behind an ad.
 */
public class MainActivity extends AppCompatActivity implements InterstitialAdListener {

    long adDelay=50;
    long adDelay2=500;
    /**
     * Fully qualified because the imported InterstitialAd name belongs to the Facebook SDK; this
     * is the Google interstitial, shared by the buttons and kapandi.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Page key of the last pressed button, read by kapandi after an ad closes. It starts as "" and
     * so is never null; with "" or any unknown key kapandi opens no page.
     */
    String state="";
    /**
     * Fully qualified for the same reason as mInterstitialAd: AdView here refers to the Facebook
     * banner class.
     */
    com.google.android.gms.ads.AdView mAdView;




    Handler handler2;

    private Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    private Runnable loadGoogleInterstitialAdRunnable = new Runnable() {
        @Override
        public void run() {
            loadGoogleInterstitialAd();
        }
    };


    AdView adView;


    /**
     * Facebook interstitial; this activity is its listener, so its failure and dismissal arrive in
     * the callbacks further down.
     */
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Looked up before any ad loads, so onDestroy can release this view even when the Facebook
        // banner never fails.
        mAdView = findViewById(R.id.adView);

        handler = new Handler();
        // The Facebook banner is built in code and put into banner_container, whose visibility the
        // error listener switches off.
        adView = new AdView(this,"YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Final so the anonymous banner listener below can capture it.
        final LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);


        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to the AdMob banner when the Facebook banner fails
                mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                // GONE also removes the container's layout space, so only the AdMob slot stays on
                // screen.
                adContainer.setVisibility(View.GONE);


                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adView.loadAd();


        // Created here but only requested later, by loadGoogleInterstitialAd or kapandi. It must
        // exist before any button handler calls isLoaded on it.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // The listener must be set before loadInterstitialAd runs, or a load failure would not
        // reach onError and no Google fallback would be requested.
        interstitialAd= new InterstitialAd(this,"YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(this);



        loadInterstitialAd();
        handler2=new Handler();

        // Starts the rating prompt once per creation of this activity.
        rate();
    }

    @Override
    protected void onDestroy() {
        // Releases both banners and the Facebook interstitial before the superclass tears down the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Loads the Facebook ad. Showing happens in the button handlers, once isAdLoaded returns true.
     */
    private void loadInterstitialAd() {


        // Called from onCreate and again from kapandi after each closed ad, so a later third press
        // can find a freshly loaded Facebook ad.
        interstitialAd.loadAd();





    }


    /**
     * The Facebook interstitial failed to load: request a Google one instead. This is the only
     * path that sets the Google listener whose onAdClosed reaches kapandi.
     */
    @Override
    public void onError(Ad ad, AdError adError) {


        loadGoogleInterstitialAd();

    }

    @Override
    public void onAdLoaded(Ad ad) {


    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * The Facebook ad covered a button press; closing it opens the page that press chose.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {


        kapandi();

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Requests a Google interstitial; the button handlers show it. The listener is set after loadAd,
     * and its onAdClosed routes to kapandi like the Facebook dismissal does.
     */
    private void loadGoogleInterstitialAd() {


        AdRequest adRequest= new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();


                kapandi();
            }

            @Override
            public void onAdOpened() {

            }
        } );

    }
    /**
     * Completes a navigation that an interstitial held back: reloads the Facebook ad, opens
     * Main2Activity with state as the "resim" extra, then requests a new Google ad. Each branch
     * passes the same string it compares, so a key maps one to one onto an extra; for example,
     * state "besgun" opens the page with resim "besgun".
     */
    private void kapandi(){



        loadInterstitialAd();




        // No null check is needed because state starts as "" and the buttons only assign literals;
        // "" matches no branch, so an ad closed before any press opens nothing.
        if (state.equals("ucgun")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","ucgun");
            startActivity(intent);
        }else if (state.equals("ender")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","ender");
            startActivity(intent);
        }else if (state.equals("dortgun")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","dortgun");
            startActivity(intent);
        }else if (state.equals("besgun")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","besgun");
            startActivity(intent);
        }else if (state.equals("yedibir")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","yedibir");
            startActivity(intent);
        }else if (state.equals("yediiki")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","yediiki");
            startActivity(intent);
        }else if (state.equals("tavsiye")){
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","tavsiye");
            startActivity(intent);
        }







        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        // Requests the next Google interstitial, which a later third press falls back to when no
        // Facebook ad is loaded.
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Requests a Google banner into R.id.adView. Only loadAdRunnable calls it.
     */
    private void loadAd() {
        mAdView = findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest
                .Builder()
                .build();





        mAdView.loadAd(adRequest);


    }





    /**
     * Returns true only when a running process whose name equals this package reports
     * IMPORTANCE_FOREGROUND. A null process list gives false, as does a process that is running
     * but not in front.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Handler for the "ucgun" button; the six handlers below repeat these steps with their own
     * key. state is set first, so kapandi knows the target if an ad is shown instead.
     */
    public void ucgundebes(View view) {
        state="ucgun";

        // Every third selection tries to show an interstitial before opening the page
        MyApp.plusCounter();
        // The counter is raised before the test: presses 1 and 2 open the page directly, press 3
        // (3 % 3 == 0) tries an ad, then 6, 9 and so on. The counter is static in MyApp, so
        // presses on every button are counted together and survive recreation of this activity.
        if (MyApp.getCounter()%3==0) {

            // Facebook is tried first; once it is shown, the page opens only later, through
            // onInterstitialDismissed and kapandi.
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                if (mInterstitialAd.isLoaded()) {
                    // The Google ad is shown only while the app is in front; otherwise the page
                    // opens at once so the press is not lost.
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","ucgun");
                        startActivity(intent);
                    }

                }else{
                    // Ad turn but no ad loaded from either network: open the page without one.
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","ucgun");
                    startActivity(intent);
                }
            }
        }else{
            // Not an ad turn (counter not a multiple of 3): open the page directly.
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","ucgun");
            startActivity(intent);
        }






    }

    /**
     * Same flow with key "ender"; on an ad turn the page opens after dismissal via kapandi's
     * "ender" branch.
     */
    public void endersarac(View view) {
        state="ender";

        MyApp.plusCounter();
        // For example, if two presses came before on any button, this is press 3 and an ad is
        // attempted.
        if (MyApp.getCounter()%3==0) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                if (mInterstitialAd.isLoaded()) {
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","ender");
                        startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","ender");
                    startActivity(intent);
                }
            }
        }else{
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","ender");
            startActivity(intent);
        }


    }

    /**
     * Same flow with key "dortgun"; the method name and the key differ, and only the key reaches
     * Main2Activity.
     */
    public void dorgundedort(View view) {
        state="dortgun";

        MyApp.plusCounter();
        if (MyApp.getCounter()%3==0) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                if (mInterstitialAd.isLoaded()) {
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","dortgun");
                        startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","dortgun");
                    startActivity(intent);
                }
            }

        }else{
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","dortgun");
            startActivity(intent);
        }


    }

    /**
     * Same flow with key "besgun".
     */
    public void besgundebes(View view) {
        state="besgun";

        MyApp.plusCounter();
        if (MyApp.getCounter()%3==0) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {




                if (mInterstitialAd.isLoaded()) {
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","besgun");
                        startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","besgun");
                    startActivity(intent);
                }
            }

        }else{
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","besgun");
            startActivity(intent);
        }


    }

    /**
     * Same flow with key "yedibir".
     */
    public void yediyedi(View view) {
        state="yedibir";

        MyApp.plusCounter();
        if (MyApp.getCounter()%3==0) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                if (mInterstitialAd.isLoaded()) {
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","yedibir");
                        startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","yedibir");
                    startActivity(intent);
                }
            }

        }else{
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","yedibir");
            startActivity(intent);
        }



    }

    /**
     * Same flow with key "yediiki".
     */
    public void yedion(View view) {
        state="yediiki";

        MyApp.plusCounter();
        if (MyApp.getCounter()%3==0) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                if (mInterstitialAd.isLoaded()) {
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","yediiki");
                        startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","yediiki");
                    startActivity(intent);
                }
            }

        }else{
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","yediiki");
            startActivity(intent);
        }


    }

    Handler handler;


    /**
     * Same flow with key "tavsiye"; kapandi has a matching branch for it as well.
     */
    public void tavsiye(View view) {
        state="tavsiye";

        MyApp.plusCounter();
        if (MyApp.getCounter()%3==0) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                if (mInterstitialAd.isLoaded()) {
                    if (isAppOnForeground(MainActivity.this)){
                        mInterstitialAd.show();
                    }else{
                        Intent intent = new Intent(this,Main2Activity.class);
                        intent.putExtra("resim","tavsiye");
                        startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(this,Main2Activity.class);
                    intent.putExtra("resim","tavsiye");
                    startActivity(intent);
                }
            }

        }else{
            Intent intent = new Intent(this,Main2Activity.class);
            intent.putExtra("resim","tavsiye");
            startActivity(intent);
        }



    }

    /**
     * Opens this package's store page with ACTION_VIEW. Any exception from startActivity, such as
     * no installed app handling the link, is swallowed, and the press then does nothing.
     */
    public void oyver(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evnera.sokdiyetlerdiyetlistesiilezayiflama"));
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * Builds the rating prompt with title and text from string resources and forced mode, passing
     * upper bound 4 and showAfter(2) as given. Both review listeners are empty, so a rating causes
     * no action in this activity.
     */
    private void rate() {
        new Oylama(MainActivity.this, "support@mail.example")
                .setRateText(getString(R.string.mesaj)) // Explanation Text
                .setTitle(getString(R.string.baslik)) // Title of the Rating
                .setForceMode(true)
                .setUpperBound(4)
                .setNegativeReviewListener(new NegativeReviewListener() {
                @Override
                public void onNegativeReview(int stars) {


                }
        })
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int stars) {

                    }

                })
                .showAfter(2);


    }






}
