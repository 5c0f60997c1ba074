/*
 * Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is shown. A load is
 * logged under the tag "Ads" and fails with no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * Only logs; the real call initializes the SDK.
     */
    public static void initialize(Context context, String applicationId) {
        Log.d("Ads", "initialize " + applicationId);
    }
}
