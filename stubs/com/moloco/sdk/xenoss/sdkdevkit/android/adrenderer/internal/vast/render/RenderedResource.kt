// Stands in for Moloco's rendered VAST resource (obfuscated name; Moloco is not served): the render
// and the work that frees it (none for an image).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

class RenderedResource(@JvmField val a: Any, @JvmField val b: (() -> Unit)?)
