// Stand-in for AdX's RewardedAd: loaded locally (see FullScreenAd); showing it reports an
// impression, the reward, then its close. destroy drops the ad.
package com.adxcorp.ads;

import android.app.Activity;

public class RewardedAd extends FullScreenAd {

    public interface RewardedAdListener extends InterstitialAd.InterstitialListener {
        void onAdRewarded();
    }

    private String userIdForSSV;
    private boolean destroyed;

    public RewardedAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void setUserIdForSSV(String userId) {
        this.userIdForSSV = userId;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public boolean isLoaded() {
        return !destroyed && super.isLoaded();
    }

    @Override
    void onShown() {
        // The listener's close destroys the ad (AdXEventListener), so it is read once up front.
        RewardedAdListener shownTo = (RewardedAdListener) listener;
        if (shownTo != null) {
            shownTo.onAdImpression();
            shownTo.onAdRewarded();
            shownTo.onAdClosed();
        }
    }
}
