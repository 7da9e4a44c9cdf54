// Stand-in for AdX's ADXSdk: the ad network can't be had, so initialising succeeds for any
// non-empty app id, with consent not required for a directly confirmed GDPR type (the app asks
// nobody here), and ads are then loaded locally (see FullScreenAd).
package com.adxcorp.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.adxcorp.gdpr.ADXGDPR;

public class ADXSdk {

    public interface OnInitializedListener {
        void onCompleted(boolean isSuccess, ADXGDPR.ADXConsentState consentState);
    }

    private static final ADXSdk INSTANCE = new ADXSdk();

    private volatile boolean initialized;

    public static ADXSdk getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Activity activity, ADXConfiguration configuration, OnInitializedListener listener) {
        String appId = configuration.getAppId();
        boolean success = appId != null && !appId.isEmpty();
        initialized = success;
        ADXGDPR.ADXConsentState state = !success ? ADXGDPR.ADXConsentState.UNKNOWN
                : configuration.getGdprType() == ADXConfiguration.GdprType.DIRECT_CONFIRM
                        ? ADXGDPR.ADXConsentState.NOT_REQUIRED : ADXGDPR.ADXConsentState.CONFIRMED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(success, state));
    }
}
