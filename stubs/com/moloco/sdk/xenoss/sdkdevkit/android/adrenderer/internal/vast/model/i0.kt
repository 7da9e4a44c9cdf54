// Stands in for a Moloco VAST model (…vast.model.i0): a media file with its bitrate; also the base
// of a companion's resources (StaticResource static, HtmlResource HTML, IFrameResource iframe).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

open class i0(@JvmField val bitrate: Int)
