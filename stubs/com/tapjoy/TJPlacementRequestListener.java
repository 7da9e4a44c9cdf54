// Stand-in for Tapjoy's placement request listener (ad SDK, not served): hears a placement's caching
// status.
package com.tapjoy;

public interface TJPlacementRequestListener {
    void onCachingComplete(int status);
}
