// Stand-in for AdX's InterstitialAd: loaded locally (see FullScreenAd); showing it reports an
// impression, then its close.
package com.adxcorp.ads;

import android.app.Activity;

public class InterstitialAd extends FullScreenAd {

    public interface InterstitialListener {
        void onAdLoaded();

        void onAdError(int errorCode);

        void onAdImpression();

        void onAdClicked();

        void onAdFailedToShow();

        void onAdClosed();
    }

    public InterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown() {
        if (listener != null) {
            listener.onAdImpression();
            listener.onAdClosed();
        }
    }
}
