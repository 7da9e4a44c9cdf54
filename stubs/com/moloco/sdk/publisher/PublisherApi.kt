// Stands in for Moloco's public ad API types (the SDK is not served), as the app's files name them:
// an ad error (MolocoAdError, with AdCreateError for an ad that could not be made), the load
// listener (AdLoad.Listener), the interstitial ad and its show listener, the banner view, and the
// native and rewarded-interstitial ads. No ad is ever served here.
package com.moloco.sdk.publisher

import android.content.Context
import android.widget.FrameLayout

class MolocoAdError(
    @JvmField val adUnitId: String,
    @JvmField val description: String,
) {
    class AdCreateError(@JvmField val description: String) {
        override fun toString() = description
    }

    override fun toString() = "MolocoAdError($adUnitId: $description)"
}

interface AdLoad {
    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)

        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

interface InterstitialAd

interface InterstitialAdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)

    fun onAdShowFailed(molocoAdError: MolocoAdError)

    fun onAdClicked(molocoAd: MolocoAd)

    fun onAdHidden(molocoAd: MolocoAd)
}

open class Banner(context: Context) : FrameLayout(context)

interface NativeAd

interface RewardedInterstitialAd
