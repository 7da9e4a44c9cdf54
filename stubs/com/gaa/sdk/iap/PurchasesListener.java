// Stand-in for ONE store's in-app purchase SDK (not served): told the purchases the user owns.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(IapResult iapResult, List<PurchaseData> purchases);
}
