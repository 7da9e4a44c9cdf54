package com.gaa.sdk.iap;

/** Tests only: lets the store stand-in take payment, and empties what the user owns. */
public final class StorePayments {
    private StorePayments() {}

    public static void accept(boolean accepted) {
        StoreData.paymentAccepted = accepted;
    }

    public static void reset() {
        StoreData.paymentAccepted = false;
        synchronized (StoreData.class) {
            StoreData.owned.clear();
        }
    }
}
