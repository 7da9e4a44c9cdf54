// Stand-in for ONE store's in-app purchase SDK (not served): one product as the store lists it, read from
// the product data the stand-in is given (see StoreData).
package com.gaa.sdk.iap;

import org.json.JSONObject;

public class ProductDetail {
    private final JSONObject json;

    ProductDetail(JSONObject json) {
        this.json = json;
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("priceAmountMicros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("priceCurrencyCode");
    }

    public String getType() {
        return json.optString("type", PurchaseClient.ProductType.INAPP);
    }

    public String getOriginalJson() {
        return json.toString();
    }
}
