// Stands in for Moloco's banner load timeout errors (obfuscated name; Moloco is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

enum class BannerAdLoadTimeoutError {
    VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR,
    STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
}
