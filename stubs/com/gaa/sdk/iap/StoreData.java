// Part of the stand-in for ONE store's in-app purchase SDK (not served): the store's side. The products it
// sells come from the setting stub.store.products - a JSON array, or the path of a file holding one - of
// {"productId","title","price","priceAmountMicros","priceCurrencyCode","type"}. What the user owns is kept
// here while the app runs. The store's payment can't be taken here, so a purchase is never paid and
// nothing comes to be owned: only a test may set paymentAccepted, from code among the tests.
package com.gaa.sdk.iap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreData {

    static boolean paymentAccepted;

    static final List<PurchaseData> owned = new ArrayList<>();

    private StoreData() {
    }

    static List<ProductDetail> products() {
        String setting = System.getProperty("stub.store.products", "").trim();
        List<ProductDetail> products = new ArrayList<>();
        if (setting.isEmpty()) return products;
        try {
            String json = setting.startsWith("[") ? setting
                    : new String(Files.readAllBytes(Paths.get(setting)), StandardCharsets.UTF_8);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                products.add(new ProductDetail(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub.store.products is not a product list: " + e.getMessage(), e);
        }
        return products;
    }

    static ProductDetail product(String productId) {
        for (ProductDetail product : products()) {
            if (product.getProductId().equals(productId)) return product;
        }
        return null;
    }

    static synchronized PurchaseData ownedByProduct(String productId) {
        for (PurchaseData purchase : owned) {
            if (purchase.getProductId().equals(productId)) return purchase;
        }
        return null;
    }

    static synchronized PurchaseData ownedByToken(String purchaseToken) {
        for (PurchaseData purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    /** Records the paid purchase of a product as the store's receipt (purchaseState 0: purchased). */
    static synchronized PurchaseData recordPurchase(String packageName, ProductDetail product, String developerPayload) {
        int number = owned.size() + 1;
        long now = System.currentTimeMillis();
        try {
            JSONObject receipt = new JSONObject()
                    .put("orderId", "ONESTORE-" + now + "-" + number)
                    .put("packageName", packageName)
                    .put("productId", product.getProductId())
                    .put("purchaseTime", now)
                    .put("purchaseId", "P" + now + number)
                    .put("purchaseToken", "T" + Long.toHexString(now) + number)
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload == null ? "" : developerPayload);
            PurchaseData purchase = new PurchaseData(receipt.toString(), "");
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized boolean consume(PurchaseData purchase) {
        return owned.remove(purchase);
    }

    static synchronized List<PurchaseData> ownedOfType(String productType) {
        List<PurchaseData> list = new ArrayList<>();
        for (PurchaseData purchase : owned) {
            ProductDetail product = product(purchase.getProductId());
            String type = product == null ? PurchaseClient.ProductType.INAPP : product.getType();
            if (productType == null || productType.equals(type)) list.add(purchase);
        }
        return list;
    }
}
