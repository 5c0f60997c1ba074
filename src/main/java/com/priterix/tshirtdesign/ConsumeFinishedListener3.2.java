package com.priterix.tshirtdesign;

import android.util.Log;

import com.priterix.tshirtdesign.util.IabHelper;
import com.priterix.tshirtdesign.util.IabResult;
import com.priterix.tshirtdesign.util.Purchase;

/**
 * Consume callback that only logs; purchase and result are not inspected.
 */
class ConsumeFinishedListener3 implements IabHelper.OnConsumeFinishedListener{

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        Log.d("pesan", "consume finished");
    }
}
