// Stands in for Moloco's banner renderer load listener (obfuscated name; Moloco is not served):
// loaded, failed (with the error), timed out.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.BannerAdLoadTimeoutError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererInternalError

interface BannerAdLoadListener {
    fun onLoaded()

    fun onLoadFailed(internalError: AdRendererInternalError)

    fun onLoadTimeout(timeoutError: BannerAdLoadTimeoutError)
}
