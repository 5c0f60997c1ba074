/*
 * Receives IabHelper's consume-finished callback and only writes a debug log line; neither the
 * purchase nor the result argument is read.
 */
package com.priterix.tshirtdesign;

import android.util.Log;

import com.priterix.tshirtdesign.util.IabHelper;
import com.priterix.tshirtdesign.util.IabResult;
import com.priterix.tshirtdesign.util.Purchase;

class ConsumeFinishedListener5 implements IabHelper.OnConsumeFinishedListener {

    public void onConsumeFinished(Purchase purchase, IabResult result) {
        Log.d("pesan", "consume finished");
    }
}
