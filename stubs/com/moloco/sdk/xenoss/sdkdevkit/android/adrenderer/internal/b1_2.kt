// Stands in for Moloco's banner renderer (obfuscated name; Moloco is not served): its creative
// type once known and its log tag p.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.p_2

class b1_2(@JvmField var creativeType: p_2? = null) {
    @JvmField
    val p = "XenossBannerView"
}
