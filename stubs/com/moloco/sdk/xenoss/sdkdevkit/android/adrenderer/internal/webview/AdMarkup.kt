// Stands in for Moloco's ad markup holder (obfuscated name; Moloco is not served): the HTML a web
// view loads.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

object AdMarkup {
    @JvmStatic
    fun a(html: String): String = html
}
