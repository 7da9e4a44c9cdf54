// Stands in for the orientation an ad template forces (Moloco is not served): none, portrait or
// landscape.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation

enum class Orientation { None, Portrait, Landscape }
