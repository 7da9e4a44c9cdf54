// Stands in for a Moloco VAST model (…vast.model.i0): a media file with its bitrate.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class i0(@JvmField val bitrate: Int)
