/*
 * Callback receiving the result and inventory when an inventory query ends.
 */
package com.ixneren.common.android.errors;

public interface OnInventoryQueriedListener {
    void onInventoryQueried(ApiError result, Inventory inv);
}
