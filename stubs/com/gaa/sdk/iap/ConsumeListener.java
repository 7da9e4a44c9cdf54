// Stand-in for ONE store's in-app purchase SDK (not served): told whether a purchase was consumed (the
// purchase is null when nothing owned had that token).
package com.gaa.sdk.iap;

public interface ConsumeListener {
    void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData);
}
