// Stands in for Moloco's registry of live ad web views (obfuscated name; Moloco is not served):
// the web views by id (a).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

object r0_2 {
    @JvmField
    val a: MutableMap<Int, BaseWebView> = java.util.concurrent.ConcurrentHashMap()
}
