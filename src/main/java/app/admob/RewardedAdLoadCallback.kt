package app.admob

import co.telrenix.plugins.admob.AdMobPlugin
import com.getcapacitor.PluginCall
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions

/**
 * Keeps a loaded rewarded ad on the plugin for showRewardedVideoAd, with the caller's userId for
 * the reward's server-side verification, and settles the load call.
 */
class RewardedAdLoadCallback(
    private val plugin: AdMobPlugin,
    private val userId: String?,
    private val call: PluginCall
) : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        if (userId != null) {
            rewardedAd.setServerSideVerificationOptions(
                ServerSideVerificationOptions.Builder().setUserId(userId).build()
            )
        }
        plugin.mRewardedAd = rewardedAd
        call.resolve()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        plugin.mRewardedAd = null
        call.reject(loadAdError.message)
    }
}
