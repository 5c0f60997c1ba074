/*
 * Stand-in for the Play in-app billing client (the IabHelper utility): Play billing is not
 * rebuilt. It answers unpaid: setup succeeds, the inventory owns nothing and has no product
 * details, and a purchase flow finishes with a failure and no purchase. Only a test's own call
 * to IabHelper.ownForTest marks a product owned, which also lets its purchase flow succeed.
 */
package com.priterix.tshirtdesign.util;

/**
 * One owned product.
 */
public class Purchase {
    private final String mSku;

    /**
     * The real Purchase is built from the store's JSON and signature.
     */
    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
