// Stands in for Moloco's VAST static resource (obfuscated name; Moloco is not served): its URL (a.a)
// and kind (a.b).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class StaticResource(@JvmField val a: Static) : i0(0) {
    class Static(@JvmField val a: String, @JvmField val b: StaticResourceType)
}
