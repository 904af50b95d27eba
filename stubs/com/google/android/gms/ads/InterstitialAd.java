/*
 * Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here. Only the members
 * this app calls; no ad ever fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Asks for nothing: no ad is served, so none loads. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false; the real SDK gives true once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, since no ad is ever loaded. */
    public void show() {
    }
}
