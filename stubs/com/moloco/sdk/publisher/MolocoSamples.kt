// Stands in for the Moloco sample handlers the app's callbacks hand a created ad to (the SDK is
// not served): a created banner goes into its layout; a failed creation is logged. Each answers
// Unit, which the callbacks pass on as their result.
package com.moloco.sdk.publisher

import android.util.Log
import android.widget.FrameLayout

private const val TAG = "MolocoSamples"

fun onBannerCreated(layout: FrameLayout, banner: Banner?, error: MolocoAdError.AdCreateError?): Any {
    placeBanner("banner", layout, banner, error)
    return Unit
}

fun onTabletBannerCreated(layout: FrameLayout, banner: Banner?, error: MolocoAdError.AdCreateError?): Any {
    placeBanner("tablet banner", layout, banner, error)
    return Unit
}

fun onMrecCreated(layout: FrameLayout, banner: Banner?, error: MolocoAdError.AdCreateError?): Any {
    placeBanner("MREC", layout, banner, error)
    return Unit
}

fun onInterstitialAdCreated(ad: InterstitialAd?, error: MolocoAdError.AdCreateError?): Any {
    logCreated("interstitial", ad, error)
    return Unit
}

fun onRewardedInterstitialAdCreated(ad: RewardedInterstitialAd?, error: MolocoAdError.AdCreateError?): Any {
    logCreated("rewarded interstitial", ad, error)
    return Unit
}

fun onNativeAdCreated(ad: NativeAd?, error: MolocoAdError.AdCreateError?): Any {
    logCreated("native", ad, error)
    return Unit
}

private fun placeBanner(kind: String, layout: FrameLayout, banner: Banner?, error: MolocoAdError.AdCreateError?) {
    if (banner == null) {
        Log.w(TAG, "$kind not created: $error")
        return
    }
    layout.removeAllViews()
    layout.addView(banner)
}

private fun logCreated(kind: String, ad: Any?, error: MolocoAdError.AdCreateError?) {
    if (ad == null) Log.w(TAG, "$kind ad not created: $error") else Log.i(TAG, "$kind ad created")
}
