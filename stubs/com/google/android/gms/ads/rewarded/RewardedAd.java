// Stand-in for Google Mobile Ads' RewardedAd: loaded locally for its unit id (see FullScreenAd);
// show reports shown, grants the reward set by stub.admob.reward ("type:amount", default
// "coins:10"), then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError error = loadError(adUnitId);
        MAIN.post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    private ServerSideVerificationOptions serverSideVerificationOptions;

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    /**
     * Google's SDK rewards only a user who watches the ad; this stub ignores the verification
     * options and rewards as soon as the ad shows.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        String[] reward = System.getProperty("stub.admob.reward", "coins:10").split(":", 2);
        present(() -> listener.onUserEarnedReward(new RewardItem(reward[0], Integer.parseInt(reward[1]))));
    }
}
