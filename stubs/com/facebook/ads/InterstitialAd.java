// Stand-in for the Facebook Audience Network SDK's interstitial. No ad network is reachable here, so a
// load answers no fill (onError); a test sets fill to make loads succeed, and a shown ad is then
// displayed and dismissed at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Set only by tests: loads of this network fill. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Context and placement id are ignored here, unlike the SDK, which loads the ad for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = fill;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Releases the ad: no callback of it reaches the listener any more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void show() {
        handler.post(() -> {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
    }
}
