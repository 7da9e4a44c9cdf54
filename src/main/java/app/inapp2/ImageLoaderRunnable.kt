/*
 * Loads an image into an ImageView through Glide, applying a circle-crop transformation built from
 * a border and width. run picks the request type: a Bitmap source loads as a bitmap, and any other
 * source loads only as a GIF when allowGif is set. Every failure is caught and logged rather than
 * thrown.
 */
package app.inapp2

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.image2.CircleCropTransformation
import app.logging.InstanceLogger
import com.bumptech.glide.Glide
import core.model.SdkInstance
import zn.Border

internal class ImageLoaderRunnable(
    val borderWidth: Float,
    val context: Context,
    val imageView: ImageView,
    val sdkInstance: SdkInstance,
    val src: Any,
    val border: Border,
    val allowGif: Boolean
) : Runnable {

    override fun run() {
        try {
            val requestBuilder = try {
                val requestBuilderTmp = Glide.with(context)

                // Bitmap is tested first, so a Bitmap takes the bitmap path even when allowGif is
                // true.
                when {
                    src is Bitmap -> {
                        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.loadingBitmap, 7)
                        requestBuilderTmp.asBitmap()
                    }
                    allowGif -> {
                        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.loadingGif, 7)
                        requestBuilderTmp.asGif()
                    }
                    else -> throw Exception("loadImage(): src type is not supported")
                }
            } catch (throwable: Throwable) {
                // An unsupported source (not a Bitmap, allowGif false) is thrown and caught here,
                // so it is logged as a load failure and run returns before any request starts.
                InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, InAppLogMessages.loadFailure, 4)
                return
            }

            requestBuilder
                .transform(CircleCropTransformation(border, borderWidth), true)
                .load(src)
                .into(imageView)

            // Glide loads asynchronously, so this logs that the request was started, not that the
            // image arrived.
            InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.loadSuccess, 7)
        } catch (throwable: Throwable) {
            // Catches failures from building or starting the request after the type was chosen.
            InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, InAppLogMessages.loadFailure, 4)
        }
    }
}
