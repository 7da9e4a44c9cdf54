// Stands in for Moloco's ad renderer creative type (obfuscated name; Moloco is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

enum class CreativeType {
    VAST,
    MRAID,
    STATIC
}
