/*
 * Callback receiving the result and purchase when a purchase flow ends.
 */
package com.ixneren.common.android.errors;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(ApiError result, Purchase info);
}
