/*
 * Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here. Only the members
 * this app calls; no ad ever fills.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
