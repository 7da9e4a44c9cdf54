// Stands in for Moloco's VAST web-view render (obfuscated name; Moloco is not served): the id of the
// registered web view.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

class WebViewRender(@JvmField val a: Int)
