// Stands in for the Moloco Unity bridge's callbacks (the SDK is not served): what the bridge's
// load and show listeners report to.
package com.moloco.sdk.internal.unity_bridge

import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

interface MolocoUnityLoadCallback {
    fun handleLoadSuccess(adUnitId: String)

    fun handleLoadFailed(adUnitId: String, molocoAdError: MolocoAdError)
}

interface MolocoUnityShowCallback {
    fun onAdShowSuccess(molocoAd: MolocoAd)

    fun onAdShowFailed(molocoAdError: MolocoAdError)

    fun onAdClicked(molocoAd: MolocoAd)

    fun onAdHidden(molocoAd: MolocoAd)
}
