package sorting

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

/** Opens a media URI on a player, sending the app's user agent with every HTTP request. */
class HlsDataSourceFactory(val context: Context, val userAgent: String) {

    fun open(player: MediaPlayer, uri: Uri) {
        player.setDataSource(context, uri, mapOf("User-Agent" to userAgent))
    }
}
