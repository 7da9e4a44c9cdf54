/*
 * Declares five callbacks a player's listener implements, one per message kind: channel state,
 * progress, errors, metadata and track info.
 */
package app.messaging

import be.ErrorEvent
import com.google.android.exoplayer2.metadata.Metadata
import le.ProgressEvent

/**
 * Hears a player's messages.
 */
interface MessageReceiver {
    fun onChannelEvent(event: ChannelEvent)
    fun onProgressEvent(event: ProgressEvent)
    fun onErrorEvent(event: ErrorEvent)
    fun onMetadata(metadata: Metadata)
    fun onTrackInfo(info: TrackInfo)
}
