/*
 * Holds one shared interstitial ad and a reusable request builder in static fields. init must run
 * before isLoaded, show or load, because each of those uses the interstitial that init creates.
 */
package com.telrarex.seabattle.ad;

import android.content.Context;

import com.telrarex.seabattle.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Advertising {
    private static InterstitialAd mInterstitialAd;
    private static AdRequest.Builder mAdReqBuilder;
    private long mLastTime = 0;
    private final long mTimeout = 2*60*1000;


    public static void init(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mAdReqBuilder = new AdRequest.Builder();
        // The ad unit id is read from a string resource, so it can change without touching this
        // code.
        mInterstitialAd.setAdUnitId(context.getString(R.string.pageAdUnitId));
    }

    public static boolean isLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public static void show() {
        mInterstitialAd.show();
    }

    public static void load() {
        mInterstitialAd.loadAd(mAdReqBuilder.build());
    }
}
