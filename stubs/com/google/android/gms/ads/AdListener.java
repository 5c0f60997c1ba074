/*
 * Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is shown. A load is
 * logged under the tag "Ads" and fails with no fill.
 */
package com.google.android.gms.ads;

/**
 * Told how an ad load ended.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
