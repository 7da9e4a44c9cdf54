// Stand-in for ONE store's in-app purchase SDK (not served): told when the connection to the store is
// set up or lost.
package com.gaa.sdk.iap;

public interface PurchaseClientStateListener {
    void onSetupFinished(IapResult iapResult);

    void onServiceDisconnected();
}
