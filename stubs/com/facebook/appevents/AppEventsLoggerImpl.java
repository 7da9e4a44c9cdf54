// Stand-in for the Facebook SDK's app-events logger (Facebook's analytics service is not served):
// events are recorded in the log, not sent. An event without a name is dropped with an error, as the
// SDK does.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;
import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLoggerImpl {

    private static final String TAG = "FacebookAppEvents";

    /** Logs an event. */
    public void d(Bundle parameters, String eventName) {
        record(eventName, parameters, false);
    }

    /** Logs an event the SDK itself raises. */
    public void N(Bundle parameters, String eventName) {
        record(eventName, parameters, true);
    }

    /** Logs a purchase. */
    public void h(BigDecimal purchaseAmount, Currency currency, Bundle parameters, boolean isImplicit, Object operationalData) {
        if (purchaseAmount == null || currency == null) {
            Log.e(TAG, "purchaseAmount and currency cannot be null");
            return;
        }
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        params.putDouble("_valueToSum", purchaseAmount.doubleValue());
        record("fb_mobile_purchase", params, isImplicit);
    }

    private void record(String eventName, Bundle parameters, boolean implicit) {
        if (eventName == null || eventName.isEmpty() || eventName.length() > 40) {
            Log.e(TAG, "Invalid app event name: " + eventName);
            return;
        }
        Log.i(TAG, "recorded, not sent: " + eventName + (implicit ? " (implicit) " : " ") + parameters);
    }
}
