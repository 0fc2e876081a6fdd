/*
 * Parses a product description given as JSON text into fields, keeping the raw text for toString;
 * malformed JSON makes the constructor throw JSONException.
 */
package com.ixneren.common.android.errors;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

  String sku;
  String type;
  String price;
  String title;
  String description;
  String json;
  String productId;

  public SkuDetails(String sku, String json) throws JSONException {
    this.sku = sku;
    this.json = json;
    JSONObject o = new JSONObject(this.json);
    // optString yields an empty string for a missing key, so absent fields never fail. The sku
    // argument is kept apart from the parsed productId.
    this.productId = o.optString("productId");
    this.type = o.optString("type");
    this.price = o.optString("price");
    this.title = o.optString("title");
    this.description = o.optString("description");
  }

  @Override
  public final String toString() {
    return "SkuDetails:" + this.json;
  }
}
