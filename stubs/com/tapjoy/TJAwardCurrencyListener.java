// Stand-in for Tapjoy's award-currency listener (ad SDK, not served).
package com.tapjoy;

public interface TJAwardCurrencyListener {
    void onAwardCurrencyResponseFailure(String error);
}
