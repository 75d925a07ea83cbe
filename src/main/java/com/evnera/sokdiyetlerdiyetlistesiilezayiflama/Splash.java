/*
 * Shows a startup interstitial, then opens MainActivity. A Facebook interstitial is requested
 * first and shown as soon as it loads. If it fails, a Google interstitial is requested, and it
 * waits until a 3250 ms lock has ended and the app is in front. Every exit path starts
 * MainActivity in a new task and finishes the splash through the static ac reference, which lets
 * the static showInterstitial reach the activity.
 */
package com.evnera.sokdiyetlerdiyetlistesiilezayiflama;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class Splash extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Static so the static showInterstitial can use it; it is assigned only in
     * loadGoogleInterstitialAd, so it stays null unless the Facebook ad failed.
     */
    static InterstitialAd mInterstitialAd;
    public static Activity ac;
    /**
     * True for the first 3250 ms after onCreate; it delays only the Google ad, not the Facebook
     * one.
     */
    boolean locked = true;
    static boolean adCancelled;
    /**
     * Set when the Google ad loads; onResume checks it so showInterstitial is never reached while
     * mInterstitialAd is still null.
     */
    boolean googleAdLoaded;
    SharedPreferences sharedPref;

    private com.facebook.ads.InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored before any ad is requested, because every callback and the static
        // showInterstitial navigate through ac.
        ac = this;
        this.sharedPref = getApplicationContext().getSharedPreferences("my", MODE_PRIVATE);
        sharedPref.getInt("giris",0);


        // Keep the splash locked for a minimum time before an ad may be shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                locked = false;
            }
        }, 3250);

        loadInterstitialAd();
    }


    /**
     * Polls every 300 ms until the lock ends. For example, a Google ad loaded at 1000 ms is
     * checked at 1300, 1600 and so on, and is shown on the 3400 ms check, the first one after the
     * 3250 ms unlock.
     */
    private void showWhenUnlocked(){
        if (!locked){
            showInterstitial();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWhenUnlocked();
                }
            },300);
        }
    }

    private void loadInterstitialAd() {
        //facebook
        interstitialAd = new com.facebook.ads.InterstitialAd(this,"YOUR_FB_SPLASH_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        loadGoogleInterstitialAd();



    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Facebook ad is shown as soon as it loads, even while locked is still true.
        if (interstitialAd.isAdLoaded())
            interstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {


        // FLAG_ACTIVITY_NEW_TASK is added because the intent is started from the static ac
        // reference; finish then removes the splash, so Back does not return to it.
        Intent intent = new Intent(Splash.ac, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Splash.ac.startActivity(intent);
        Splash.ac.finish();
    }



    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    private void loadGoogleInterstitialAd() {

        // Creates a new Google interstitial on each fallback and assigns it to the static field
        // that showInterstitial reads.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ac.getString(R.string.interstitial_full_screen));
        AdRequest adRequest= new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                googleAdLoaded = true;

                // A load after the lock ends shows at once; an earlier load waits through
                // showWhenUnlocked.
                if (!locked) {
                    showInterstitial();
                } else {
                    showWhenUnlocked();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int i) {


                // If both networks fail, the splash moves straight on to MainActivity, so no ad is
                // required to leave it.
                Intent intent = new Intent(Splash.ac, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Splash.ac.startActivity(intent);
                Splash.ac.finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();


                Intent intent = new Intent(Splash.ac, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Splash.ac.startActivity(intent);
                Splash.ac.finish();
            }

            @Override
            public void onAdOpened() {

            }
        } );

    }



    @Override
    protected void onResume() {
        super.onResume();
        // A Google ad of this splash, cancelled while the app was in the background, moves on once
        // the app is back.
        if (!locked && googleAdLoaded) showInterstitial();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows only while the app is in front. Once the app is found in the background, adCancelled
     * stays true for the rest of the process, and this ad is never shown: back in front, the splash
     * moves on to MainActivity instead.
     */
    private static void showInterstitial() {
        // Requires mInterstitialAd to be non-null; the callers reach this only after a Google
        // load. When the ad is not loaded, nothing happens and the splash stays.
        if (mInterstitialAd.isLoaded()) {
            boolean foreground = isAppOnForeground(ac.getApplicationContext());
            if (foreground && !adCancelled) {
                mInterstitialAd.show();
            } else if (foreground) {
                Intent intent = new Intent(Splash.ac, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Splash.ac.startActivity(intent);
                Splash.ac.finish();
            } else adCancelled = true;


        }
    }

    /**
     * Same check as MainActivity.isAppOnForeground: true only when this package's process reports
     * IMPORTANCE_FOREGROUND, and false on a null process list.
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


}
