// Stand-in for ONE store's in-app purchase SDK (not served): told the result of a store flow.
package com.gaa.sdk.iap;

public interface IapResultListener {
    void onResponse(IapResult iapResult);
}
