/*
 * Keeps the billing session's flags and the service handle, which InventoryQueryTask also reads.
 * Every operation first checks that the helper is not disposed and that setup is done.
 * flagStartAsync and flagEndAsync then bracket the operation so that only one runs at a time.
 * handleActivityResult turns the purchase screen's result into an ApiError and, when it can, a
 * Purchase, and passes both to purchaseListener. verifyPurchase is the one signature check used
 * both for new purchases and for owned items.
 */
package com.ixneren.common.android.errors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * State of the connection to the in-app billing service (API version 3) and the rules every
 * operation follows: set up once, not used after disposal, one asynchronous operation at a time.
 * Purchases are accepted only when their signature verifies with the app's public key.
 */
public final class BillingHelper {
    /**
     * Log tag used by logError and verifyPurchase.
     */
    static final String TAG = "BillingHelper";

    boolean debugLog = false;
    /**
     * Read by checkSetupDone; while it is false, every guarded operation throws.
     */
    boolean setupDone = false;
    /**
     * Once true, checkNotDisposed throws and InventoryQueryTask no longer posts its result.
     */
    boolean disposed = false;
    public boolean subscriptionsSupported = false;
    /**
     * This flag and asyncOperation together record the single running async operation, and its
     * name appears in the error message when a second one is refused.
     */
    boolean asyncInProgress = false;
    String asyncOperation = "";

    /**
     * The application context is stored, not the caller's; InventoryQueryTask takes the package
     * name from it.
     */
    public Context context;
    ServiceConnection serviceConnection;
    /**
     * The billing service's interface; InventoryQueryTask calls getPurchases on it.
     */
    public IInAppBillingService service;

    /** Request code of the running purchase flow; handleActivityResult answers only that one. */
    public int requestCode;
    /**
     * The item type given to the Purchase built from the activity result.
     */
    public String purchaseItemType;
    public OnPurchaseFinishedListener purchaseListener;

    /**
     * Base64 X.509 key used by every signature check, both here and in InventoryQueryTask.
     */
    final String publicKey;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Throws if an operation is already running. Every start must be matched by flagEndAsync, or
     * every later start throws.
     */
    public void flagStartAsync(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation(" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    /**
     * Called when an operation ends, whatever its outcome, so that the next one can start.
     */
    public void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /** RESPONSE_CODE as an Integer or a Long; a bundle without one means success (0). */
    public int getResponseCodeFromBundle(Bundle bundle) {
        // The service may box the code as an Integer or as a Long.
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        } else if (code instanceof Integer) {
            return ((Integer) code).intValue();
        } else if (code instanceof Long) {
            // The cast keeps the low 32 bits of the long.
            return (int) ((Long) code).longValue();
        }
        // Any other type is a malformed response: it is logged, and the method throws.
        logError("Unexpected type for bundle response code: " + code.getClass().getName());
        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }

    public void logError(String message) {
        Log.e(TAG, "In-app billing error: " + message);
    }

    /** The text of a billing response code (0..8) or of one of this helper's own codes (-1000..-1011). */
    public static String getResponseMessage(int code) {
        String[] serviceTexts = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
                "Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned"};
        String[] helperTexts = {"Error", "Remote exception during initialization", "Bad response received",
                "Purchase signature verification failed", "Send intent failed", "User cancelled",
                "Unknown purchase response", "Missing token", "Unknown error", "Subscriptions not available",
                "Invalid consumption attempt", "Subscription updates not available"};
        // Helper codes count down from -1000, so the index is -1000 - code: -1003 gives
        // helperTexts[3], "-1003:Purchase signature verification failed". The bound sends -1012
        // and below, and also -999..-1, to "Unknown".
        if (code <= -1000 && -1000 - code < helperTexts.length) {
            return code + ":" + helperTexts[-1000 - code];
        } else if (code >= 0 && code < serviceTexts.length) {
            return code + ":" + serviceTexts[code];
        }
        return code + ":Unknown";
    }

    /**
     * Ends the purchase flow started with requestCode: reads the result that the billing screen
     * returned, checks the purchase's signature and tells purchaseListener. Returns false for any
     * other request code, which is left to the caller.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before any state check, so that results of other activities go back to the
        // caller untouched.
        if (requestCode != this.requestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // Cleared before any outcome is reported, so the listener may start a new operation.
        flagEndAsync();

        if (data == null) {
            logError("Null data in IAB activity result.");
            finishPurchase(new ApiError(-1002, "Null data in IAB result"), null);
            return true;
        }

        // An intent without extras is taken as response 0, the same as a bundle without
        // RESPONSE_CODE.
        int responseCode = data.getExtras() == null ? 0 : getResponseCodeFromBundle(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        // Success needs both the activity result and the billing response to be OK.
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            if (purchaseData == null || dataSignature == null) {
                logError("BUG: either purchaseData or dataSignature is null.");
                finishPurchase(new ApiError(-1008, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Parsed before the signature check, so that a failed check can still name the sku
                // and pass the purchase to the listener with -1003.
                purchase = new Purchase(purchaseItemType, purchaseData, dataSignature);
            } catch (JSONException e) {
                logError("Failed to parse purchase data.");
                finishPurchase(new ApiError(-1002, "Failed to parse purchase data."), null);
                return true;
            }
            if (!verifyPurchase(publicKey, purchaseData, dataSignature)) {
                logError("Purchase signature verification FAILED for sku " + purchase.sku);
                finishPurchase(new ApiError(-1003, "Signature verification failed for sku " + purchase.sku), purchase);
                return true;
            }
            // The only path that reports success together with a purchase.
            finishPurchase(new ApiError(0, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            logError("Result code was OK but in-app billing response was not OK: " + getResponseMessage(responseCode));
            // The activity succeeded but the service refused, so the service's own code is passed
            // on.
            finishPurchase(new ApiError(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled screen maps to -1005; any other result code maps to -1006.
            finishPurchase(new ApiError(-1005, "User canceled."), null);
        } else {
            logError("Purchase failed. Result code: " + resultCode + ". Response: " + getResponseMessage(responseCode));
            finishPurchase(new ApiError(-1006, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * With no listener, the result is dropped.
     */
    private void finishPurchase(ApiError result, Purchase purchase) {
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFinished(result, purchase);
        }
    }

    /**
     * Whether signature is the SHA1withRSA signature of signedData under the given X.509 public
     * key (Base64). A missing key, data or signature never verifies.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Empty, like null, counts as missing.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        // Any failure, such as bad Base64 or an invalid key, is logged and counts as not verified.
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }
}
