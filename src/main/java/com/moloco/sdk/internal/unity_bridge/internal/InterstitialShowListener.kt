/*
 * Forwards each of the four interstitial show events to the Unity show callback by posting it to
 * mainHandler. The callback then runs on that handler's thread, in the order the events were
 * posted, not on the thread that reported the event.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

class InterstitialShowListener(
    private val mainHandler: Handler,
    private val showCallback: MolocoUnityShowCallback
) : InterstitialAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        mainHandler.post {
            showCallback.onAdShowSuccess(molocoAd)
        }
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        mainHandler.post {
            showCallback.onAdShowFailed(molocoAdError)
        }
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        mainHandler.post {
            showCallback.onAdClicked(molocoAd)
        }
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        mainHandler.post {
            showCallback.onAdHidden(molocoAd)
        }
    }
}
