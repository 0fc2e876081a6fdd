/*
 * Base activity that connects to the Play in-app billing service and hands results to subclasses.
 * setUpBilling creates the billing helper and binds the service. Once setup succeeds, it starts an
 * inventory query on a background thread, whose result reaches onInventoryReceived through the
 * PurchaseFlowHelper listener. Activity results are forwarded to the helper, and onDestroy unbinds
 * and clears it. Whether the progress dialog was open survives recreation through the saved
 * instance state.
 */
package com.ixneren.common.android.errors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ixneren.common.android.LogManager;
import com.ixneren.common.android.Tracer;

import java.util.List;

public abstract class BillingActivity extends AppCompatActivity {
    /**
     * Forwards the helper's success and inventory callbacks to this activity's abstract methods,
     * so subclasses only implement those two.
     */
    public PurchaseFlowHelper iabHelper = new PurchaseFlowHelper() {
        @Override
        public final void onPurchaseSucceeded() {
            BillingActivity.this.onPurchaseSucceeded();
        }

        @Override
        public final void onInventoryReceived(ApiError result, Inventory inventory) {
            BillingActivity.this.onInventoryReceived(result, inventory);
        }
    };

    /**
     * Calls super.onCreate itself, so it takes the place of the superclass call in a subclass's
     * onCreate. The helper's activity is set before showProgressDialog runs, because the dialog
     * needs it.
     */
    public final void setUpBilling(Bundle bundle, String base64EncodedPublicKey) {
        super.onCreate(bundle);
        final PurchaseFlowHelper iabHelper = this.iabHelper;
        iabHelper.activity = this;
        iabHelper.setupRunning = true;

        // Reopens the waiting dialog if onSaveInstanceState recorded it as open before the
        // activity was recreated.
        if (bundle != null && bundle.getBoolean("purchaseDialogOpen")) {
            iabHelper.showProgressDialog();
        }

        iabHelper.billingHelper = new BillingHelper(this, base64EncodedPublicKey);
        BillingHelper helper = iabHelper.billingHelper;
        helper.checkNotDisposed();
        helper.debugLog = false;

        BillingHelper setupHelper = iabHelper.billingHelper;
        // On failure, billing is marked not ready. On success, the inventory query starts on a new
        // thread, and billingReady becomes true only after that thread has started. An
        // IllegalStateException from the checks is logged and leaves billingReady unchanged.
        OnSetupFinishedListener setupListener = new OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(ApiError result) {
                if (result.isFailure()) {
                    Tracer.error("IAP", "Problem setting up in-app billing: " + result);
                    iabHelper.billingReady = false;
                } else if (iabHelper.billingHelper != null) {
                    try {
                        BillingHelper queryHelper = iabHelper.billingHelper;
                        OnInventoryQueriedListener listener = iabHelper.inventoryListener;
                        Handler handler = new Handler();
                        queryHelper.checkNotDisposed();
                        queryHelper.checkSetupDone("queryInventory");
                        queryHelper.flagStartAsync("refresh inventory");
                        new Thread(new InventoryQueryTask(queryHelper, listener, handler)).start();
                        iabHelper.billingReady = true;
                    } catch (IllegalStateException e) {
                        Tracer.error("Error querying inventory: " + e.getMessage());
                        LogManager.getLogger().logException(e);
                    }
                }
            }
        };

        setupHelper.checkNotDisposed();
        if (setupHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupHelper.serviceConnection = new SetupServiceConnection(setupHelper, setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // When no installed service answers the bind intent, setup fails synchronously with code
        // 3, which takes the failure branch of the listener above.
        List<ResolveInfo> services = setupHelper.context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            setupHelper.context.bindService(intent, setupHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setupListener.onSetupFinished(new ApiError(3, "Billing service unavailable on device."));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper != null && iabHelper.billingHelper != null) {
            iabHelper.billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only when the service was connected, then nulls the helper so a late purchase
        // callback finds it gone and stops.
        if (iabHelper != null && iabHelper.billingHelper != null) {
            BillingHelper helper = iabHelper.billingHelper;
            helper.setupDone = false;
            if (helper.serviceConnection != null && helper.context != null && helper.service != null) {
                helper.context.unbindService(helper.serviceConnection);
            }
            helper.disposed = true;
            helper.context = null;
            helper.serviceConnection = null;
            helper.service = null;
            helper.purchaseListener = null;
            iabHelper.billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (iabHelper != null) {
            outState.putBoolean("purchaseDialogOpen", iabHelper.progressDialog != null);
        }
        super.onSaveInstanceState(outState);
    }

    // metodos a implementar.
    public abstract void onInventoryReceived(ApiError result, Inventory inventory);

    public abstract void onPurchaseSucceeded();
}
