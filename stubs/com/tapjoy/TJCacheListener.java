// Stand-in for Tapjoy's TJCacheListener (ad SDK, not served): hears that content caching ended.
package com.tapjoy;

public interface TJCacheListener {
    void onCachingComplete(int status);
}
