package app.messaging

import android.content.Context
import source.HlsMediaSourceFactory

/** Builds a StreamPlayer that reads its media through the given media source factory. */
class ExoPlayerBuilder(val context: Context) {
    private var mediaSourceFactory: HlsMediaSourceFactory? = null

    fun setMediaSourceFactory(factory: HlsMediaSourceFactory): ExoPlayerBuilder {
        mediaSourceFactory = factory
        return this
    }

    fun build(): StreamPlayer = StreamPlayer(context, mediaSourceFactory!!)
}
