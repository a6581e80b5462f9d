/*
 * Stand-in for the ad SDK's interstitial ad, which is not served here. It makes no network
 * request: loadAd makes it loaded, show uses the loaded ad up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
    }
}
