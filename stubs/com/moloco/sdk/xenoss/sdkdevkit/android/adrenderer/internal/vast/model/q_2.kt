// Stands in for a Moloco VAST model (…vast.model.q_2): a creative whose media file is h.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class q_2(@JvmField val h: i0?)
