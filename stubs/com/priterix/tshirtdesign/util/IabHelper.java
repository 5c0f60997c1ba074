/*
 * Stand-in for the Play in-app billing client (the IabHelper utility): Play billing is not
 * rebuilt. It answers unpaid: setup succeeds, the inventory owns nothing and has no product
 * details, and a purchase flow finishes with a failure and no purchase. Only a test's own call
 * to IabHelper.ownForTest marks a product owned, which also lets its purchase flow succeed.
 */
package com.priterix.tshirtdesign.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Billing calls whose answers come back on the main thread, as the real client's do.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> sOwnedForTest = new HashSet<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDisposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** For tests only: the product counts as owned, and its purchase flow succeeds. */
    public static void ownForTest(String sku) {
        sOwnedForTest.add(sku);
    }

    /** For tests only: back to owning nothing. */
    public static void resetForTest() {
        sOwnedForTest.clear();
    }

    /**
     * Both arguments are ignored; the real helper keeps them to bind the billing service and
     * verify signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * The query flags and SKU lists are ignored, and IabAsyncInProgressException is never thrown;
     * the real helper throws it while another operation runs.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        for (String sku : sOwnedForTest) {
            inventory.addPurchase(new Purchase(sku));
        }
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        final boolean bought = sOwnedForTest.contains(sku);
        post(new Runnable() {
            public void run() {
                if (bought) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not available."), null);
                }
            }
        });
    }

    /**
     * Always false; the real helper returns true for its own request code and completes the
     * purchase there.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {
        mDisposed = true;
    }

    private void post(final Runnable answer) {
        mHandler.post(new Runnable() {
            public void run() {
                if (!mDisposed) {
                    answer.run();
                }
            }
        });
    }
}
