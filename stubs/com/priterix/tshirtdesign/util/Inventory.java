/*
 * Stand-in for the Play in-app billing client (the IabHelper utility): Play billing is not
 * rebuilt. It answers unpaid: setup succeeds, the inventory owns nothing and has no product
 * details, and a purchase flow finishes with a failure and no purchase. Only a test's own call
 * to IabHelper.ownForTest marks a product owned, which also lets its purchase flow succeed.
 */
package com.priterix.tshirtdesign.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owned products and the product details that a query found.
 */
public class Inventory {
    public Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public boolean hasDetails(String sku) {
        return mSkuMap.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchaseMap.values());
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
