// Stands in for Moloco's banner renderer (obfuscated name; Moloco is not served): its creative
// type once known and its log tag.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.CreativeType

class BannerRenderer(@JvmField var creativeType: CreativeType? = null) {
    @JvmField
    val logTag = "XenossBannerView"
}
