// Stands in for Moloco's external link handler (obfuscated name; Moloco is not served): opens a URL.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

interface ExternalLinkHandler {
    fun open(url: String)
}
