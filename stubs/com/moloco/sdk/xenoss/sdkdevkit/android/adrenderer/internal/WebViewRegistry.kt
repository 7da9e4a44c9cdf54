// Stands in for Moloco's registry of live ad web views (obfuscated name; Moloco is not served):
// the web views by id.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

object WebViewRegistry {
    @JvmField
    val webViews: MutableMap<Int, BaseWebView> = java.util.concurrent.ConcurrentHashMap()
}
