// Stand-in for Tapjoy's spend-currency listener (ad SDK, not served).
package com.tapjoy;

public interface TJSpendCurrencyListener {
    void onSpendCurrencyResponseFailure(String error);
}
