/*
 * Stand-in for the Google Mobile Ads SDK: no ad network is reached and no ad is shown. A load is
 * logged under the tag "Ads" and fails with no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The banner's place in a layout. It stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner load failed: " + AdRequest.ERROR_CODE_NO_FILL);
    }
}
