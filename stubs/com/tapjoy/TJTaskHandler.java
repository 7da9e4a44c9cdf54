// Stand-in for Tapjoy's TJTaskHandler (ad SDK, not served): hears a background task's result.
package com.tapjoy;

public interface TJTaskHandler<T> {
    void onComplete(T result);
}
