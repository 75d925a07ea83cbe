// Stand-in for the Facebook Audience Network SDK's banner. No ad network is reachable here, so a load
// answers no fill (onError) unless a test has set InterstitialAd.fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (InterstitialAd.fill) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    /**
     * Does nothing here, unlike the SDK, whose destroy releases the banner.
     */
    public void destroy() {
    }
}
