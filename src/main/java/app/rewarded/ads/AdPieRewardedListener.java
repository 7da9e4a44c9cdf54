/*
 * Forwards AdPie rewarded-ad events to the mediation adapter it wraps, logging every event except
 * a failed show through ADXLogUtil. A load success stores the result of adapter.e.onSuccess in
 * adapter.d. The later callbacks forward only while adapter.d is non-null, so events that arrive
 * before a successful load, or without adapter.e, go no further than the log.
 */
package app.rewarded.ads;

import com.adxcorp.ads.RewardedAd;
import com.adxcorp.ads.mediation.AdError;
import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.adx.AdxAdPieRewardedVideoAdapter;

import reward.SimpleRewardItem;

/**
 * A RewardedListener that listen the state change of AdPie AdxRewardedVideo.
 */
public final class AdPieRewardedListener implements RewardedAd.RewardedAdListener {
    public final AdxAdPieRewardedVideoAdapter adapter;

    /**
     * Instantiates a new AdPieRewardedListener.
     *
     * @param adapter the adapter
     */
    public AdPieRewardedListener(AdxAdPieRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {
        ADXLogUtil.logAdMobEvent("AdPie", "RewardedAd", "Success");
        if (adapter.e != null) {
            // Nothing is stored when adapter.e is null, so adapter.d keeps its previous value.
            adapter.d = adapter.e.onSuccess(adapter);
        }
    }

    @Override
    public void onAdError(int error) {
        ADXLogUtil.logAdMobEvent("AdPie", "RewardedAd", "Failure, " + error);
        if (adapter.e != null) {
            // The raw error code and its AdError message go through AdxAdPieRewardedVideoAdapter.a
            // before reaching onFailure.
            adapter.e.onFailure(AdxAdPieRewardedVideoAdapter.a(error, AdError.getMessage(error)));
        }
    }

    @Override
    public void onAdClicked() {
        ADXLogUtil.logAdMobEvent("AdPie", "RewardedAd", "Click");
    }

    @Override
    public void onAdClosed() {
        ADXLogUtil.logAdMobEvent("AdPie", "RewardedAd", "Closed");
        if (adapter.d != null) {
            adapter.d.onAdClosed();
        }
    }

    @Override
    public void onAdImpression() {
        ADXLogUtil.logAdMobEvent("AdPie", "RewardedAd", "Impression");

        if (adapter.d != null) {
            // The ad is reported as opened and as starting its video before the impression is
            // reported.
            adapter.d.onAdOpened();
            adapter.d.onVideoStart();
        }

        if (adapter.d != null) {
            adapter.d.reportAdImpression();
        }
    }

    @Override
    public void onAdFailedToShow() {
        if (adapter.d != null) {
            // Reports a fixed code of 103 and writes no log entry, unlike the other callbacks.
            adapter.d.onAdFailedToShow(AdxAdPieRewardedVideoAdapter.a(103, "No ad to show."));
        }
    }


    @Override
    public void onAdRewarded() {
        ADXLogUtil.logAdMobEvent("AdPie", "RewardedAd", "Reward");

        SimpleRewardItem rewardItem = new SimpleRewardItem(3);

        if (adapter.d != null) {
            // Video completion is reported before the reward is granted.
            adapter.d.onVideoComplete();
            adapter.d.onUserEarnedReward(rewardItem);
        }
    }
}
