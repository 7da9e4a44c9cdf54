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
) : NudgeBuilder(
    viewCreationMeta = viewCreationMeta,
    metaData = metaData,
    context = context,
    sdkInstance = sdkInstance,
    pixelDensity = pixelDensity
) {
    /**
     * Prefix of every ImageNudgeLogMessage line produced for this builder.
     */
    val logTag: String =
        "InApp_8.6.0_ImageNudgeBuilder"
}
