package source

import android.media.MediaPlayer
import app.messaging.MediaItem
import extractor.ExtractorsProvider
import sorting.HlsDataSourceFactory

/** Turns a media item into the player's source, read through the data source factory. */
class HlsMediaSourceFactory(
    val dataSourceFactory: HlsDataSourceFactory,
    val extractorsProvider: ExtractorsProvider
) {

    fun load(player: MediaPlayer, item: MediaItem) {
        dataSourceFactory.open(player, item.uri)
    }
}
