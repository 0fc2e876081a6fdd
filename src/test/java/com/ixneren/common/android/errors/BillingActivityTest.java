package com.ixneren.common.android.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import com.android.vending.billing.IInAppBillingService;
import com.ixneren.common.android.AnalyticsTracker;
import com.ixneren.common.android.GlobalAnalytics;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
  static final String SKU = "com.brightsprouts.learnwords.bundle1";

  /** Sets billing up the way MainActivity does: with its key, which stays undecoded (null). */
  public static class TestBillingActivity extends BillingActivity {
    /**
     * Set by onInventoryReceived and left null until the inventory query ends; the purchase test
     * polls on it.
     */
    Inventory inventory;
    /**
     * Set only by onPurchaseSucceeded, so it stays false when a purchase fails.
     */
    boolean purchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // With a null key, BillingHelperTest shows that no purchase signature can verify.
      setUpBilling(savedInstanceState, null);
    }

    @Override
    public void onInventoryReceived(ApiError result, Inventory inventory) {
      this.inventory = inventory;
    }

    @Override
    public void onPurchaseSucceeded() {
      purchased = true;
    }
  }

  /**
   * Test-only billing service: owns nothing, issues a buy intent, and stands in for the store's
   * purchase screen with a signed purchase result.
   */
  static class TestBillingService extends IInAppBillingService.Stub {
    /**
     * Needed to build the PendingIntent returned by getBuyIntent.
     */
    final Context context;

    TestBillingService(Context context) {
      this.context = context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
      // Only API version 3 with type "inapp" answers 0. Every other request answers 3, which
      // getResponseMessage reads as Billing Unavailable.
      return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
      return null;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
      Bundle bundle = new Bundle();
      // Put as a long, which getResponseCodeFromBundle accepts as readily as an int.
      bundle.putLong("RESPONSE_CODE", 0L);
      // Wraps a "test.BUY" action for the calling package. The test never lets it run and delivers
      // the result itself through callOnActivityResult.
      bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
          new Intent("test.BUY").setPackage(packageName), PendingIntent.FLAG_IMMUTABLE));
      return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
      Bundle bundle = new Bundle();
      bundle.putInt("RESPONSE_CODE", 0);
      bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
      bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
      bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
      return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
      return 8;
    }

    /**
     * Builds the intent the store screen would return, with JSON for SKU signed by the test key
     * pair. That key pair does not match the null key the activity verifies with.
     */
    Intent purchaseResult() throws Exception {
      String data = "{\"orderId\":\"o1\",\"productId\":\"" + SKU + "\",\"purchaseToken\":\"t1\"}";
      return BillingHelperTest.purchaseResult(data, BillingHelperTest.sign(data));
    }
  }

  @Before
  public void setUp() {
    // Runs before each test, so both activity launches find a tracker in place.
    GlobalAnalytics.instance = new AnalyticsTracker(RuntimeEnvironment.getApplication(), "test");
  }

  @Test
  public void withoutABillingServiceBillingIsUnavailable() {
    TestBillingActivity activity = Robolectric.buildActivity(TestBillingActivity.class).setup().get();
    // Idling lets the setup attempt run to its end before the flags are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.iabHelper.billingReady);
    assertFalse(activity.iabHelper.billingHelper.setupDone);
  }

  @Test
  public void purchaseFlowWithAStandInServiceRunsToItsResultAndStaysUnpaid() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    TestBillingService service = new TestBillingService(app);
    ComponentName name = new ComponentName("com.android.vending", "test.TestBillingService");
    ResolveInfo info = new ResolveInfo();
    info.serviceInfo = new ServiceInfo();
    info.serviceInfo.packageName = name.getPackageName();
    info.serviceInfo.name = name.getClassName();
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service);

    TestBillingActivity activity = Robolectric.buildActivity(TestBillingActivity.class).setup().get();
    // Setup and the inventory query finish asynchronously. The loop idles the main looper and
    // sleeps 20 ms, up to 250 times or about five seconds, until the inventory arrives.
    for (int i = 0; i < 250 && activity.inventory == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    PurchaseFlowHelper helper = activity.iabHelper;
    assertTrue(helper.billingReady);
    assertTrue(activity.inventory.purchaseMap.isEmpty());

    // the purchase flow as MainActivity.startPurchase runs it
    helper.showProgressDialog();
    // These steps mirror the purchase launch. Setup is checked, the single async slot is claimed
    // and the buy intent is fetched. The request code, listener and item type are then stored, so
    // handleActivityResult can recognise and report the result.
    BillingHelper billingHelper = helper.billingHelper;
    billingHelper.checkSetupDone("launchPurchaseFlow");
    billingHelper.flagStartAsync("launchPurchaseFlow");
    Bundle buyIntentBundle = billingHelper.service.getBuyIntent(3, app.getPackageName(), SKU, "inapp", "");
    assertEquals(0, billingHelper.getResponseCodeFromBundle(buyIntentBundle));
    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
    // Must equal the request code used with startIntentSenderForResult and callOnActivityResult,
    // or the result would be left to the caller.
    billingHelper.requestCode = 1007;
    billingHelper.purchaseListener = helper.purchaseListener;
    billingHelper.purchaseItemType = "inapp";
    helper.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1007, new Intent(), 0, 0, 0);

    ShadowActivity shadow = shadowOf(activity);
    assertEquals(1007, shadow.getLastIntentSenderRequest().requestCode);
    assertNotNull(helper.progressDialog);
    // Delivers the signed purchase as if the store screen had returned RESULT_OK.
    shadow.callOnActivityResult(1007, Activity.RESULT_OK, service.purchaseResult());

    // the signature can't verify without the app's key: the purchase fails and nothing is paid
    assertFalse(activity.purchased);
    // The progress dialog is cleared even though the purchase failed.
    assertNull(helper.progressDialog);
    // flagStartAsync throws IllegalStateException while an operation runs, so this succeeds only
    // because the failed purchase released the slot.
    billingHelper.flagStartAsync("refresh inventory");
  }
}
