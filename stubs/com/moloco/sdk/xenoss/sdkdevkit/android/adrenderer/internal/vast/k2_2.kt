// Stands in for Moloco's VAST tracker provider (obfuscated k2_2; the SDK is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

object k2_2 {
    @JvmStatic
    fun a(): VastTracker = VastTracker()
}
