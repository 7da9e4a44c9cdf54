// Stands in for Moloco's VAST tracker provider (obfuscated k2_2; the SDK is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

object VastTrackerProvider {
    @JvmStatic
    fun get(): VastTracker = VastTracker()
}
