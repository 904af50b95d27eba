/*
 * Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here. Only the
 * members this app calls; no ad ever fills.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped, so it is never called; the SDK's InterstitialAd reports load, error
     * and dismissal to it.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Asks for nothing: no ad is served, so none loads. */
    public void loadAd() {
    }

    /**
     * Always false here, whereas the SDK's returns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing, since no ad is ever loaded. */
    public boolean show() {
        return false;
    }
}
