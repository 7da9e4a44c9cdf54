// Stands in for Moloco's ad markup holder (obfuscated name; Moloco is not served): the HTML a web
// view loads.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

object n_2 {
    @JvmStatic
    fun a(html: String): String = html
}
