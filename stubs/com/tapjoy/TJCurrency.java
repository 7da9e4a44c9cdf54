// Stand-in for Tapjoy's virtual currency (ad SDK, not served): with no Tapjoy server, spending and
// awarding fail.
package com.tapjoy;

public class TJCurrency {

    public void a(int amount, TJSpendCurrencyListener listener) {
        listener.onSpendCurrencyResponseFailure("Tapjoy is not connected");
    }

    public void a(int amount, TJAwardCurrencyListener listener) {
        listener.onAwardCurrencyResponseFailure("Tapjoy is not connected");
    }
}
