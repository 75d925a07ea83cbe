// Stand-in for Google Mobile Ads' interstitial. No ad network is reachable here, so a load answers no
// fill (onAdFailedToLoad); a test sets fill to make loads succeed, and a shown ad is then opened and
// closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Set only by tests: loads of this network fill. */
    public static boolean fill;

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, unlike the SDK, which needs the ad unit id set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            loaded = fill;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        handler.post(() -> {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
