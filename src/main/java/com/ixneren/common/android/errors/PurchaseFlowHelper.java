/*
 * Holds billing state shared with BillingActivity and turns billing callbacks into its two
 * abstract methods. Inventory results reach onInventoryReceived only on success. Purchase results
 * are logged to analytics and call onPurchaseSucceeded on success, and they close the waiting
 * dialog either way. The dialog field is cleared whenever the dialog closes, and whether it is
 * non-null is what the activity saves across recreation.
 */
package com.ixneren.common.android.errors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.Tracer;

public abstract class PurchaseFlowHelper {
    public BillingHelper billingHelper;
    /**
     * Set true once setup succeeds and an inventory query has started; false after a setup
     * failure.
     */
    public boolean billingReady;

    public Activity activity;
    ProgressDialog progressDialog;
    private boolean cancelable;
    Callback callback = new Callback() {
    };

    public abstract void onPurchaseSucceeded();

    public abstract void onInventoryReceived(ApiError result, Inventory inventory);

    boolean setupRunning;

    /**
     * Shows at most one dialog at a time; cancel and dismiss both reset the field so a later call
     * can open a new one. The activity field must be set first.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, BillingStrings.pleaseWaitTitle, BillingStrings.waitingForGoogleMessage, true, cancelable);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    progressDialog = null;
                }
            });
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    progressDialog = null;
                }
            });
        }
    }

    /**
     * Listener that's called when we finish querying the items and subscriptions we own
     */
    OnInventoryQueriedListener inventoryListener = new OnInventoryQueriedListener() {
        public final void onInventoryQueried(ApiError result, Inventory inventory) {
            // Failures are only logged; the subclass is not told.
            if (result.isFailure()) {
                Tracer.error("IAP", "Failed to query inventory: " + result);
            } else {
                onInventoryReceived(result, inventory);
            }
        }
    };

    public OnPurchaseFinishedListener purchaseListener = new OnPurchaseFinishedListener() {
        public final void onPurchaseFinished(ApiError result, Purchase purchase) {
            // billingHelper is null after the activity's onDestroy, so results arriving later are
            // logged and dropped.
            if (billingHelper == null) {
                Tracer.error("IAP", "Purchase finished: " + result + ", purchase: " + purchase + " but iabHelper already disposed!");
                return;
            }

            new StringBuilder("Purchase finished: ").append(result).append(", purchase: ").append(purchase);
            GlobalAnalytics.instance.logEvent("iap3", result.toString());

            if (result.isFailure()) {
                Tracer.error("IAP", "Error purchasing: " + result);
                new StringBuilder("onProductPurchaseFailed: ").append(result);
            } else {
                onPurchaseSucceeded();
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    };
}
