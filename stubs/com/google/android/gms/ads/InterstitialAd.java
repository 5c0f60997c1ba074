/*
 * Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is shown. A load is
 * logged under the tag "Ads" and fails with no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. Its load fails, so it is never loaded and never shown.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fails inside this call, so isLoaded stays false; the real SDK loads asynchronously and
     * reports later.
     */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "interstitial load failed: " + adUnitId);
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
