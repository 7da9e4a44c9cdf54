// Stands in for Moloco's banner renderer load listener (obfuscated name; Moloco is not served):
// loaded (a), failed (a with the error), timed out (g).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.BannerAdLoadTimeoutError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererInternalError

interface BannerAdLoadListener {
    fun a()

    fun a(internalError: AdRendererInternalError)

    fun g(timeoutError: BannerAdLoadTimeoutError)
}
