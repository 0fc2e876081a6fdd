// Stand-in for the Play Store in-app billing AIDL interface (not served); see README, Stand-ins.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Play Store's in-app billing interface (version 3), which the Play Store's AIDL
 * normally generates. It holds only the calls the billing code makes. No billing service runs here:
 * a service must be bound in the same process (a test binds one), and asInterface hands back that
 * service's own object; a binder from another process is not supported.
 */
public interface IInAppBillingService extends IInterface {

  int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

  Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
      throws RemoteException;

  Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload) throws RemoteException;

  Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
      throws RemoteException;

  int consumePurchase(int apiVersion, String packageName, String purchaseToken)
      throws RemoteException;

  /** Base of an in-process billing service. */
  abstract class Stub extends Binder implements IInAppBillingService {
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /** The service's own object when it lives in this process; null otherwise. */
    public static IInAppBillingService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      // A binder from another process gives null here, where the generated AIDL code would wrap it
      // in a proxy.
      return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
