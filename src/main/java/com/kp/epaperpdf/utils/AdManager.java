package com.kp.epaperpdf.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One screen's banner and interstitial. Only refreshBanner looks at the ads flag; the callers
 * check it before the other calls.
 */
public class AdManager {
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private Activity activity;
    private AdView adView;
    private InterstitialAd interstitialAd;

    public void attachAds(Activity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    public void refreshBanner() {
        if (adView != null && MainApplication.getInstance().isAdsEnabled()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a loaded interstitial and loads the next one. Returns false when none was ready.
     */
    public boolean showInterstitialAd() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAd.show();
        loadInterstitial();
        return true;
    }
}
