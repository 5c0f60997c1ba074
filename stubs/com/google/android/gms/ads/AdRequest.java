/*
 * Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is shown. A load is
 * logged under the tag "Ads" and fails with no fill.
 */
package com.google.android.gms.ads;

/**
 * One request for an ad.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
