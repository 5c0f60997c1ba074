/*
 * Stand-in for the Play in-app billing client (the IabHelper utility): Play billing is not
 * rebuilt. It answers unpaid: setup succeeds, the inventory owns nothing and has no product
 * details, and a purchase flow finishes with a failure and no purchase. Only a test's own call
 * to IabHelper.ownForTest marks a product owned, which also lets its purchase flow succeed.
 */
package com.priterix.tshirtdesign.util;

/**
 * How a billing call ended: a response code, 0 for success, and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Stored as given; the real IabResult appends the response's description.
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
