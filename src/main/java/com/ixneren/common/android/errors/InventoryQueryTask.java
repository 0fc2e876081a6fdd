/*
 * Run on a worker thread: run makes an empty Inventory and fills it through queryPurchases. That
 * method asks the helper's service for one page at a time and keeps only the purchases whose
 * signature verifies. A non-zero code, from the service or from a failed check, becomes an
 * ApiException whose error replaces the success result. The helper's async flag is then cleared,
 * and the result is posted unless the helper is disposed.
 */
package com.ixneren.common.android.errors;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads the purchases the billing service holds for this app (in-app items, page by page through
 * the continuation token) on a worker thread, keeps those whose signature verifies, ends the
 * helper's async operation and posts the result to the listener on the handler's thread.
 */
final class InventoryQueryTask implements Runnable {
    final BillingHelper helper;
    final OnInventoryQueriedListener listener;
    final Handler handler;

    InventoryQueryTask(BillingHelper helper, OnInventoryQueriedListener listener, Handler handler) {
        this.helper = helper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The default result; an ApiException replaces it with its own error.
        ApiError result = new ApiError(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = new Inventory();
            int response = queryPurchases(inventory, "inapp");
            // Any non-zero code becomes an error result, including -1003 from a failed signature.
            // The inventory filled so far is still handed to the listener.
            if (response != 0) {
                throw new ApiException(response, "Error refreshing inventory (querying owned items).");
            }
        } catch (ApiException e) {
            result = e.error;
        }
        // Cleared before posting, so the listener can start another operation.
        helper.flagEndAsync();

        // Copied into finals because the anonymous Runnable can only capture effectively final
        // locals.
        final ApiError finalResult = result;
        final Inventory finalInventory = inventory;
        // The disposed flag is read here, on the worker thread, at posting time.
        if (!helper.disposed && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInventoryQueried(finalResult, finalInventory);
                }
            });
        }
    }

    private int queryPurchases(Inventory inventory, String itemType) throws ApiException {
        boolean verificationFailed = false;
        // A null token asks for the first page.
        String continuationToken = null;
        try {
            do {
                // API version 3, the one BillingHelper's getResponseMessage covers.
                Bundle owned = helper.service.getPurchases(3, helper.context.getPackageName(), itemType, continuationToken);
                int response = helper.getResponseCodeFromBundle(owned);
                if (response != 0) {
                    // A service error is returned as it is; purchases from earlier pages stay in
                    // the inventory.
                    return response;
                }
                if (!owned.containsKey("INAPP_PURCHASE_ITEM_LIST") || !owned.containsKey("INAPP_PURCHASE_DATA_LIST")
                        || !owned.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    helper.logError("Bundle returned from getPurchases() doesn't contain required fields.");
                    // -1002 is "Bad response received" in getResponseMessage.
                    return -1002;
                }
                ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The two lists are aligned by index: data i goes with signature i.
                for (int i = 0; i < dataList.size(); i++) {
                    String purchaseData = dataList.get(i);
                    String signature = signatureList.get(i);
                    if (BillingHelper.verifyPurchase(helper.publicKey, purchaseData, signature)) {
                        Purchase purchase = new Purchase(itemType, purchaseData, signature);
                        // Keyed by sku, so a later entry with the same sku replaces an earlier
                        // one.
                        inventory.purchaseMap.put(purchase.sku, purchase);
                    } else {
                        helper.logError("Purchase signature verification FAILED for an owned item.");
                        // A bad signature does not stop the loop: the other items are still kept,
                        // and -1003 is returned at the end.
                        verificationFailed = true;
                    }
                }
                // A missing or empty token ends the loop after this page.
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            // A service failure maps to -1001; a JSON error from the Purchase constructor maps to
            // -1002.
            throw new ApiException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new ApiException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        // For example, three owned items with one bad signature leave two purchases in the
        // inventory and give -1003.
        return verificationFailed ? -1003 : 0;
    }
}
