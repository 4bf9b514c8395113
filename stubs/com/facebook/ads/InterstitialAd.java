// Stand-in for the ad service's SDK (com.facebook.ads): not the real library, only the members this app calls.
// A load always delivers a blank ad; show() reports it displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports success through onAdLoaded and never calls onError, unlike the SDK's network
     * load.
     */
    public void loadAd() {
        mainHandler.post(() -> listener.onAdLoaded(this));
    }

    public void show() {
        mainHandler.post(() -> listener.onInterstitialDisplayed(this));
        mainHandler.post(() -> listener.onInterstitialDismissed(this));
    }
}
