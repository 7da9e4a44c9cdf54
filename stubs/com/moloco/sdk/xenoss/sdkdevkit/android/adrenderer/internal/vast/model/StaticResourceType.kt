// Stands in for Moloco's VAST static-resource kinds (obfuscated name; Moloco is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

enum class StaticResourceType { Image, JavaScript }
