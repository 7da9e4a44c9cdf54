/*
 * Builds a video-view log line only when the logger calls it, so no string work is done unless the
 * message is used. Types 0 to 5 append a fixed method-name suffix to the view's logTag. Any other
 * type, such as the 6 that start() passes, reports lastPosition.
 */
package po

import app.common2.SdkUtils

class VideoViewLog(val inAppVideoView:InAppVideoView, val type:Int) : Function0<String> {
    override fun invoke(): String {
        return when (this.type) {
            0 -> SdkUtils.appendTwoStrings(StringBuilder(),this.inAppVideoView.logTag, " onAttachedToWindow(): ")
            1 -> SdkUtils.appendTwoStrings(StringBuilder(),this.inAppVideoView.logTag, " onDetachedFromWindow(): ")
            2 -> SdkUtils.appendTwoStrings(StringBuilder(),this.inAppVideoView.logTag, " onMediaPlayerReady(): ")
            3 -> SdkUtils.appendTwoStrings(StringBuilder(),this.inAppVideoView.logTag, " pause(): ")
            4 -> SdkUtils.appendTwoStrings(StringBuilder(),this.inAppVideoView.logTag, " resetCurrentPosition(): ")
            5 -> SdkUtils.appendTwoStrings(StringBuilder(),this.inAppVideoView.logTag, " setVideoPlaybackListener(): ")
            else -> this.inAppVideoView.logTag + " start(): currentPosition: " + this.inAppVideoView.lastPosition
        }
    }
}
