/*
 * Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here. Only the members
 * this app calls; no ad ever fills.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
