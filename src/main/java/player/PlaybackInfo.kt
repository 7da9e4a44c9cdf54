package player

import source.SourcePeriodId

/** Where playback is: the timeline, the period and the positions in it. */
class PlaybackInfo(
    val timeline: Timeline,
    val periodId: SourcePeriodId,
    val positionUs: Long,
    val requestedContentPositionUs: Long,
)
