/*
 * Callback receiving the result when billing service setup completes or fails.
 */
package com.ixneren.common.android.errors;

public interface OnSetupFinishedListener {
    void onSetupFinished(ApiError result);
}
