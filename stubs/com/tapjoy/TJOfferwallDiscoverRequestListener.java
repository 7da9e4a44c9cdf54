// Stand-in for Tapjoy's offer-wall discover listener: hears how a discover request ended.
package com.tapjoy;

public interface TJOfferwallDiscoverRequestListener {
    void requestSuccess();

    void requestFailure(TJError error);
}
