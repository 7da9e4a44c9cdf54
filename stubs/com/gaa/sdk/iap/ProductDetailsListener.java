// Stand-in for ONE store's in-app purchase SDK (not served): told the details of the products asked for.
package com.gaa.sdk.iap;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> productDetails);
}
