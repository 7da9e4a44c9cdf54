/*
 * Extends ResizeableNudgeBuilder for video nudges. It holds the media handler, the payload meta
 * and an InAppVideoView created from the same context and SDK instance. setMuted switches the
 * player's volume between silent and full on both channels.
 */
package inapp.nudges

import android.content.Context
import android.media.MediaPlayer
import core.model.SdkInstance
import po.InAppVideoView
import zn.PayloadData
import zn.PayloadMeta
import zn.ViewCreationMeta
import app.holder.MediaHandler

internal class VideoNudgeBuilder(
    context: Context,
    sdkInstance: SdkInstance,
    viewCreationMeta: ViewCreationMeta,
    payload: PayloadData,
    val mediaManager: MediaHandler,
    pixelDensity: Float,
    val inAppWidget: PayloadMeta
) : ResizeableNudgeBuilder(
    scale = pixelDensity,
    context = context,
    sdkInstance = sdkInstance,
    payload = payload,
    viewCreationMeta = viewCreationMeta
) {

    val logTag: String =
        "InApp_8.6.0_VideoNudgeBuilder"

    /**
     * mediaPlayer must be assigned before setMuted runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaPlayer: MediaPlayer

    val mediaPlayerHelper =
        InAppVideoView(context, sdkInstance)

    fun setMuted(isMuted: Boolean) {
        sdkInstance.logger.log { "$logTag setMuted(): will set isMuted=$isMuted" }
        mediaPlayer.run {
            if (isMuted) {
                // setVolume takes separate left and right levels in the range 0 to 1.
                setVolume(0F, 0F)
            } else {
                setVolume(1F, 1F)
            }
        }
        sdkInstance.logger.log { "$logTag setMuted(): isMuted=$isMuted set" }
    }
}
