package player

/** A playback state sent from the playback thread, with the operations it acknowledges. */
class PlaybackInfoUpdate(var playbackInfo: PlaybackInfo) {
    var operationAcks = 0
    var positionDiscontinuity = false
    var discontinuityReason = 0
    var hasPlayWhenReadyChangeReason = false
    var playWhenReadyChangeReason = 0
}
