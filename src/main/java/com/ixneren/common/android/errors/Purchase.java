/*
 * Parses the purchase JSON once in the constructor and keeps both the raw text and the fields read
 * from it, so later code reads the fields without parsing again. toString shows the item type
 * together with the raw JSON.
 */
package com.ixneren.common.android.errors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its JSON (purchaseData), parsed once, and the
 * signature of that JSON.
 */
public final class Purchase {
    String itemType;
    String purchaseData;
    String signature;
    String orderId;
    String sku;
    long purchaseTime;
    int purchaseState;
    String token;

    Purchase(String itemType, String purchaseData, String signature) throws JSONException {
        this.itemType = itemType;
        this.purchaseData = purchaseData;
        this.signature = signature;
        // Only malformed JSON throws here. For a missing key, each opt call gives an empty string
        // or zero, so a purchase that lacks some fields is still constructed.
        JSONObject o = new JSONObject(purchaseData);
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        // The token key is preferred, and purchaseToken is used when it is absent. When both keys
        // are missing the token is an empty string.
        this.token = o.optString("token", o.optString("purchaseToken"));
    }

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + purchaseData;
    }
}
