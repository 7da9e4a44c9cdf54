/*
 * Relays interstitial load results to a Unity callback through handler. On success the ad is
 * stored in adCacheHolder.adCache under adUnitId before the callback is posted. On failure only
 * the callback is posted, with the error.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class InterstitialLoadListener(
    private val adCacheHolder: ComplianceHelper,
    private val adUnitId: String,
    private val interstitialAd: InterstitialAd,
    private val handler: Handler,
    private val loadCallback: MolocoUnityLoadCallback
) : AdLoad.Listener {

    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        // The cache put runs synchronously before posting, so the ad is already cached when
        // handleLoadSuccess runs.
        adCacheHolder.adCache.put(adUnitId, interstitialAd)
        handler.post {
            loadCallback.handleLoadSuccess(adUnitId)
        }
    }

    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        handler.post {
            loadCallback.handleLoadFailed(adUnitId, molocoAdError)
        }
    }
}
