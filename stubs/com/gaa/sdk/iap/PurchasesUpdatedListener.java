// Stand-in for ONE store's in-app purchase SDK (not served): told how a purchase flow ended.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases);
}
