/*
 * Holds product details and owned purchases from an inventory query, each map keyed by string.
 */
package com.ixneren.common.android.errors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
    public Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    Inventory() {
    }

    /**
     * Returns the purchase data of each owned purchase whose item type equals the given one, or an
     * empty list when none match.
     */
    final List<String> getPurchaseDataByType(String itemType) {
        List<String> result = new ArrayList<String>();

        for (Purchase p : purchaseMap.values()) {
            if (p.itemType.equals(itemType)) {
                result.add(p.purchaseData);
            }
        }

        return result;
    }
}
