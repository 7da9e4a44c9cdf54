/*
 * Builds an image nudge on top of ResizeableNudgeBuilder, passing the pixel density as its scale.
 * It keeps the ImageView and a log tag that ImageNudgeLogMessage puts before its messages.
 */
package inapp.nudges

import android.content.Context
import android.widget.ImageView
import core.model.SdkInstance
import zn.PayloadData
import zn.ViewCreationMeta

internal class ImageNudgeBuilder(
    context: Context,
    sdkInstance: SdkInstance,
    viewCreationMeta: ViewCreationMeta,
    metaData: PayloadData,
    pixelDensity: Float,
    val imageView: ImageView,
) : ResizeableNudgeBuilder(
    scale = pixelDensity,
    context = context,
    sdkInstance = sdkInstance,
    payload = metaData,
    viewCreationMeta = viewCreationMeta
) {
    val logTag: String =
        "InApp_8.6.0_ImageNudgeBuilder"
}
