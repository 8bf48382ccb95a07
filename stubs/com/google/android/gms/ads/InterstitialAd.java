package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK's interstitial. It is loaded only when the request is filled
 * (see AdRequest.setTestFill); show() counts the showings instead of opening an ad screen.
 */
public class InterstitialAd {
    private static int showCount;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = AdRequest.fill;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            showCount++;
        }
    }

    /** How many interstitials were shown in this process. */
    public static int getShowCount() {
        return showCount;
    }
}
