// Stands in for Moloco's VAST iframe resource (obfuscated name; Moloco is not served): its URL (a.a).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class IFrameResource(@JvmField val a: IFrame) : i0(0) {
    class IFrame(@JvmField val a: String)
}
