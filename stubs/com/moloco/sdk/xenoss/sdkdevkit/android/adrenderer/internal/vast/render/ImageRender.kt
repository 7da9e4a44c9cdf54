// Stands in for Moloco's VAST image render (obfuscated name; Moloco is not served): the image's URL
// and the size it is shown at.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

class ImageRender(@JvmField val a: String, @JvmField val b: Int, @JvmField val c: Int)
