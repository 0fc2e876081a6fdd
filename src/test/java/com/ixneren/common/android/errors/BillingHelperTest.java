/*
 * Unit-tests BillingHelper. It covers reading response codes from bundles, turning codes into
 * messages, and the rule that one async operation runs at a time, only on a set-up, undisposed
 * helper. It also covers how handleActivityResult turns a purchase result into an ApiError and a
 * Purchase for the listener. Signatures come from an RSA key pair generated once per JVM and kept
 * in a static field, so sign() matches the public key a test gives the helper. BillingActivityTest
 * reuses sign() and purchaseResult().
 */
package com.ixneren.common.android.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
  static final String DATA = "{\"orderId\":\"o1\",\"productId\":\"com.brightsprouts.learnwords.bundle1\","
      + "\"purchaseState\":0,\"purchaseToken\":\"t1\"}";

  /** A key pair of the test's own, to tell a verifier that works from one that rejects everything. */
  static KeyPair testKeys;
  /**
   * Written by the listener that purchasingHelper installs. Reset before each test, so null means
   * the listener was never called.
   */
  ApiError result;
  Purchase purchase;

  @Before
  public void setUp() {
    result = null;
    purchase = null;
  }

  /**
   * Generates the 1024-bit key pair on first use only, so every call in a run signs with the same
   * key. Returns a SHA1withRSA signature over the UTF-8 bytes, Base64-encoded as the result intent
   * carries it.
   */
  static String sign(String data) throws Exception {
    if (testKeys == null) {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(1024);
      testKeys = generator.generateKeyPair();
    }
    Signature signer = Signature.getInstance("SHA1withRSA");
    signer.initSign(testKeys.getPrivate());
    signer.update(data.getBytes(StandardCharsets.UTF_8));
    return Base64.getEncoder().encodeToString(signer.sign());
  }

  /** A set-up helper in the middle of a purchase flow with request code 1007. */
  BillingHelper purchasingHelper(String key) {
    BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), key);
    // Setup is marked done and the async slot claimed directly, so handleActivityResult sees a
    // purchase in progress.
    helper.setupDone = true;
    helper.flagStartAsync("launchPurchaseFlow");
    helper.requestCode = 1007;
    helper.purchaseItemType = "inapp";
    helper.purchaseListener = (r, p) -> {
      result = r;
      purchase = p;
    };
    return helper;
  }

  /**
   * Builds the extras of a successful store screen: response code 0, the purchase JSON and its
   * signature.
   */
  static Intent purchaseResult(String data, String signature) {
    return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
        .putExtra("INAPP_DATA_SIGNATURE", signature);
  }

  @Test
  public void responseCodeIsReadAsIntegerOrLongAndAbsentMeansOk() {
    BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), null);
    Bundle bundle = new Bundle();
    // An empty bundle counts as OK (0).
    assertEquals(0, helper.getResponseCodeFromBundle(bundle));
    bundle.putInt("RESPONSE_CODE", 7);
    assertEquals(7, helper.getResponseCodeFromBundle(bundle));
    // putLong replaces the earlier int under the same key, so the read gives 3.
    bundle.putLong("RESPONSE_CODE", 3L);
    assertEquals(3, helper.getResponseCodeFromBundle(bundle));
    bundle.putString("RESPONSE_CODE", "3");
    // A string under the key is neither int nor long, so reading it throws.
    assertThrows(RuntimeException.class, () -> helper.getResponseCodeFromBundle(bundle));
  }

  @Test
  public void responseTextsCoverServiceAndHelperCodes() {
    // Messages read "code:text". Codes with no text, such as 9 and -1012, read Unknown.
    assertEquals("3:Billing Unavailable", BillingHelper.getResponseMessage(3));
    assertEquals("-1000:Error", BillingHelper.getResponseMessage(-1000));
    assertEquals("-1003:Purchase signature verification failed", BillingHelper.getResponseMessage(-1003));
    assertEquals("-1011:Subscription updates not available", BillingHelper.getResponseMessage(-1011));
    assertEquals("9:Unknown", BillingHelper.getResponseMessage(9));
    assertEquals("-1012:Unknown", BillingHelper.getResponseMessage(-1012));
    assertEquals("IabResult: Unable to buy item (response: 7:Item Already Owned)",
        new ApiError(7, "Unable to buy item").toString());
  }

  @Test
  public void onlyOneAsyncOperationRunsAndOnlyOnASetUpLiveHelper() {
    BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), null);
    // A new helper has never run setup, so the check throws.
    assertThrows(IllegalStateException.class, () -> helper.checkSetupDone("queryInventory"));
    helper.flagStartAsync("refresh inventory");
    // A second start while the first runs throws. flagEndAsync frees the slot so the next start
    // succeeds.
    assertThrows(IllegalStateException.class, () -> helper.flagStartAsync("launchPurchaseFlow"));
    helper.flagEndAsync();
    helper.flagStartAsync("launchPurchaseFlow");
    helper.disposed = true;
    assertThrows(IllegalStateException.class, helper::checkNotDisposed);
  }

  @Test
  public void otherRequestCodesAreLeftToTheCaller() throws Exception {
    BillingHelper helper = purchasingHelper(null);
    // Request code 100 differs from the stored 1007, so the result is not handled: false is
    // returned and the listener is never called.
    assertFalse(helper.handleActivityResult(100, Activity.RESULT_OK, purchaseResult(DATA, sign(DATA))));
    assertNull(result);
    // the purchase flow is still the running operation
    assertThrows(IllegalStateException.class, () -> helper.flagStartAsync("refresh inventory"));
  }

  @Test
  public void purchaseSucceedsOnlyWhenItsSignatureVerifiesWithTheKey() throws Exception {
    String signature = sign(DATA);
    // The test's X.509-encoded public key in Base64 is the key the helper verifies against.
    String testKey = Base64.getEncoder().encodeToString(testKeys.getPublic().getEncoded());

    // the app's key stays undecoded (null): no signature can pass
    BillingHelper helper = purchasingHelper(null);
    // The result is handled (true) but fails with -1003, signature verification failed.
    assertTrue(helper.handleActivityResult(1007, Activity.RESULT_OK, purchaseResult(DATA, sign(DATA))));
    assertEquals(-1003, result.responseCode);
    // Succeeds only because the failed result ended the purchase operation.
    helper.flagStartAsync("next");

    // Changing the order id after signing breaks the signature, so even the matching key rejects
    // it.
    purchasingHelper(testKey).handleActivityResult(1007, Activity.RESULT_OK,
        purchaseResult(DATA.replace("o1", "o2"), sign(DATA)));
    assertEquals(-1003, result.responseCode);

    // Untouched data with the matching key succeeds. The sku and token come from productId and
    // purchaseToken in the JSON.
    purchasingHelper(testKey).handleActivityResult(1007, Activity.RESULT_OK, purchaseResult(DATA, sign(DATA)));
    assertTrue(result.isSuccess());
    assertEquals("com.brightsprouts.learnwords.bundle1", purchase.sku);
    assertEquals("t1", purchase.token);
  }

  @Test
  public void failedOrCancelledResultsEndInAFailure() throws Exception {
    // A cancelled result with no intent fails with -1002, but with an empty intent it fails with
    // -1005.
    purchasingHelper(null).handleActivityResult(1007, Activity.RESULT_CANCELED, null);
    assertEquals(-1002, result.responseCode);
    purchasingHelper(null).handleActivityResult(1007, Activity.RESULT_CANCELED, new Intent());
    assertEquals(-1005, result.responseCode);
    // A non-zero RESPONSE_CODE, here put as a long, is passed on as the result code.
    purchasingHelper(null).handleActivityResult(1007, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7L));
    assertEquals(7, result.responseCode);
    // OK with no purchase data fails with -1008.
    purchasingHelper(null).handleActivityResult(1007, Activity.RESULT_OK, new Intent());
    assertEquals(-1008, result.responseCode);
    // Data that does not parse as JSON fails with -1002 and hands no Purchase to the listener.
    purchasingHelper(null).handleActivityResult(1007, Activity.RESULT_OK, purchaseResult("not json", "c2ln"));
    assertEquals(-1002, result.responseCode);
    assertNull(purchase);
  }
}
