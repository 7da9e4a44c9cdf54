/*
 * Supplies empty default bodies for every rewarded-ad and interstitial listener callback, so
 * subclasses override only the events they handle and silently ignore the rest.
 */
package app.adx;

import com.adxcorp.ads.InterstitialAd;
import com.adxcorp.ads.RewardedAd;

public abstract class AdListenerAdapter implements RewardedAd.RewardedAdListener, InterstitialAd.InterstitialListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError(int errorCode) {
    }

    @Override
    public void onAdFailedToShow() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public void onAdClosed() {
    }
}
