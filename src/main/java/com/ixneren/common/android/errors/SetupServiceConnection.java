/*
 * Handles the billing service binding. On connect it stores the service interface on the shared
 * helper, asks whether API version 3 supports in-app items and then subscriptions, and reports one
 * result to the setup listener. If the helper was disposed, it reports nothing. setupDone is set
 * only when the in-app check returns 0; a nonzero code or a RemoteException is reported as an
 * error instead. Disconnect clears the helper's service reference.
 */
package com.ixneren.common.android.errors;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Connection to the billing service: once connected, checks that billing API version 3 is
 * supported for in-app items (and whether for subscriptions), marks the helper set up and reports
 * the result.
 */
final class SetupServiceConnection implements ServiceConnection {
    final BillingHelper helper;
    final OnSetupFinishedListener listener;

    SetupServiceConnection(BillingHelper helper, OnSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (helper.disposed) {
            return;
        }
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        String packageName = helper.context.getPackageName();
        try {
            int response = helper.service.isBillingSupported(3, packageName, "inapp");
            if (response != 0) {
                helper.subscriptionsSupported = false;
                listener.onSetupFinished(new ApiError(response, "Error checking for billing v3 support."));
                return;
            }
            // A failed subscription check only clears the flag, and setup still counts as
            // successful.
            helper.subscriptionsSupported = helper.service.isBillingSupported(3, packageName, "subs") == 0;
            helper.setupDone = true;
        } catch (RemoteException e) {
            // Both support checks come before setupDone is set, so after this failure this call
            // has not marked setup done.
            listener.onSetupFinished(new ApiError(-1001, "RemoteException while setting up in-app billing."));
            return;
        }
        listener.onSetupFinished(new ApiError(0, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.service = null;
    }
}
