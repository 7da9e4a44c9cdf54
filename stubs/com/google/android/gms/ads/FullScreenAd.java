// Stand-in helper for Google Mobile Ads' full-screen ads (interstitial and rewarded): the ad
// network can't be had, so an ad is "loaded" locally for its unit id, unless the unit id is empty
// or listed in the setting stub.admob.noFill (comma separated), which answers no fill. Showing it
// reports shown then dismissed to the registered callback on the main thread; an ad shows once.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;

public abstract class FullScreenAd {

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Null when the unit id fills, else why it doesn't. */
    protected static LoadAdError loadError(String adUnitId) {
        if (adUnitId.isEmpty()) {
            return new LoadAdError(1, "Invalid ad unit id.");
        }
        String noFill = System.getProperty("stub.admob.noFill", "");
        if (Arrays.asList(noFill.split(",")).contains(adUnitId)) {
            return new LoadAdError(3, "No fill.");
        }
        return null;
    }

    /** Shows the ad: shown, then what the ad itself grants, then dismissed. */
    protected void present(Runnable whileShown) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (whileShown != null) {
                whileShown.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
