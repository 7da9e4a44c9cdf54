package player

import android.view.Surface

/**
 * A player's state as seen by the app thread: the playback info, its playlist, and what the playback
 * thread has not acknowledged yet.
 */
class PlayerImpl(var playbackInfo: PlaybackInfo) {
    var pendingOperationAcks = 0
    var pendingDiscontinuity = false
    var pendingDiscontinuityReason = 0
    var pendingPlayWhenReadyChangeReason = 0
    var maskingWindowIndex = -1
    var maskingWindowPositionMs = 0L
    val mediaSourceHolders = ArrayList<MediaSourceHolder>()
    val period = Timeline.Period()
    val analyticsCollector = AnalyticsCollector(AnalyticsCollector.PeriodQueueTracker())
    var videoOutput: Surface? = null
        private set

    fun setVideoOutput(surface: Surface?) {
        videoOutput = surface
    }

    /** Takes [info] as the playback state; the other arguments tell why it changed. */
    fun updatePlaybackInfo(
        info: PlaybackInfo,
        timelineChangeReason: Int,
        playWhenReadyChangeReason: Int,
        seekProcessed: Boolean,
        positionDiscontinuity: Boolean,
        discontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        ignored: Int,
        repeatCurrentMediaItem: Boolean,
    ) {
        playbackInfo = info
    }
}
