// Stand-in helper for AdX's full-screen ads (interstitial and rewarded): the ad network can't be
// had, so loadAd "loads" an ad locally for its unit id, unless the SDK is not initialised, the unit
// id is empty, or it is listed in the setting stub.adx.noFill (comma separated). Events reach the
// listener on the main thread; a loaded ad shows once.
package com.adxcorp.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;

public abstract class FullScreenAd {

    static final int ERROR_NOT_INITIALIZED = 1;
    static final int ERROR_INVALID_UNIT = 2;
    static final int ERROR_NO_FILL = 3;

    final Handler main = new Handler(Looper.getMainLooper());
    final Activity activity;
    final String adUnitId;
    private boolean loaded;
    InterstitialAd.InterstitialListener listener;

    FullScreenAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The listener's callbacks while the ad is on screen, from impression to close. */
    abstract void onShown();

    public void loadAd() {
        int error = !ADXSdk.getInstance().isInitialized() ? ERROR_NOT_INITIALIZED
                : adUnitId == null || adUnitId.isEmpty() ? ERROR_INVALID_UNIT
                : Arrays.asList(System.getProperty("stub.adx.noFill", "").split(",")).contains(adUnitId) ? ERROR_NO_FILL
                : 0;
        main.post(() -> {
            loaded = error == 0;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdError(error);
            }
        });
    }

    public void show() {
        main.post(() -> {
            if (!loaded) {
                if (listener != null) listener.onAdFailedToShow();
                return;
            }
            loaded = false;
            onShown();
        });
    }
}
