/*
 * Launches MainActivity with onboarding already done and taps the Upgrade button. When no billing
 * service can be bound, a dialog with BillingStrings' unavailable message is expected, and after
 * OK a second tap shows a new dialog. The second test makes the billing bind intent resolve to a
 * component whose binder is an anonymous IInAppBillingService. It waits for
 * iabHelper.billingReady, taps once to launch the buy intent with request code 1007 and taps again
 * while that is pending. It then feeds a purchase result back through onActivityResult.
 */
package com.solnotec.learnwords;

import static com.solnotec.learnwords.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.ixneren.common.android.errors.BillingStrings;
import com.solnotec.wordsounds.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The menu's Upgrade button, without a billing service and with a test's stand-in one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class UpgradeTest {
  @Before
  public void setUp() throws Exception {
    newProcess();
    onboarded();
  }

  @Test
  public void withoutBillingTheUpgradeButtonSaysBillingIsUnavailable() throws Exception {
    MainActivity activity = launch();
    tap(activity, MainView.BUTTON_UPGRADE);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(BillingStrings.billingUnavailableMessage,
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    tap(activity, MainView.BUTTON_UPGRADE);
    AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
    assertNotSame("after OK the button tries again", dialog, again);
    assertTrue(again.isShowing());
  }

  /** The store answers unpaid; the purchase screen's result can't pass the app's check. */
  @Test
  public void purchaseThroughAStandInStoreRunsToItsResultAndStaysUnpaid() throws Exception {
    // A one-element array, so the anonymous service can count getBuyIntent calls through a final
    // local.
    int[] buyIntents = {0};
    IInAppBillingService store = new IInAppBillingService.Stub() {
      public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
      }

      public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        return null;
      }

      // Answers with response code 0 and a PendingIntent for the test.BUY action in the caller's
      // package.
      public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        buyIntents[0]++;
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app(), 0,
            new Intent("test.BUY").setPackage(packageName), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
      }

      // Empty lists under all three keys, so no purchase is owned.
      public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        Bundle bundle = new Bundle();
        for (String list : new String[] {"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
          bundle.putStringArrayList(list, new ArrayList<String>());
        }
        return bundle;
      }

      public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
      }
    };
    // The bind intent resolves to this component, and binding to it gives the service's binder.
    ComponentName name = new ComponentName("com.android.vending", "test.StandInStore");
    ResolveInfo info = new ResolveInfo();
    info.serviceInfo = new ServiceInfo();
    info.serviceInfo.packageName = name.getPackageName();
    info.serviceInfo.name = name.getClassName();
    shadowOf(app().getPackageManager()).addResolveInfoForIntent(
        new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
    shadowOf((android.app.Application) app()).setComponentNameAndServiceForBindService(name, store.asBinder());

    MainActivity activity = launch();
    // 100 rounds of idling the main looper and sleeping 10 ms, about 1 s, let the binding and the
    // billing setup complete.
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(activity.iabHelper.billingReady);
    tap(activity, MainView.BUTTON_UPGRADE);
    // The buy intent is expected to be launched with request code 1007.
    assertEquals(1007, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    android.app.Dialog waiting = ShadowDialog.getLatestDialog();
    assertTrue(waiting.isShowing());
    tap(activity, MainView.BUTTON_UPGRADE);
    assertEquals("a second tap while the store opens starts nothing", 1, buyIntents[0]);

    // A purchase result with this data and signature is expected to close the waiting dialog,
    // leave purchased false and show no toast.
    String data = "{\"orderId\":\"o1\",\"productId\":\"com.brightsprouts.learnwords.bundle1\",\"purchaseToken\":\"t1\"}";
    shadowOf(activity).callOnActivityResult(1007, Activity.RESULT_OK, new Intent()
        .putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
    assertFalse("the flow came to its end", waiting.isShowing());
    assertFalse(AppPrefs.getInstance(activity).purchased);
    assertNull("no thanks for a purchase that didn't pass", ShadowToast.getLatestToast());
  }
}
