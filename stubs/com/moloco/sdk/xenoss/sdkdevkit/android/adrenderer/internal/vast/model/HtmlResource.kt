// Stands in for Moloco's VAST HTML resource (obfuscated name; Moloco is not served): its markup (a.a).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class HtmlResource(@JvmField val a: Html) : i0(0) {
    class Html(@JvmField val a: String)
}
