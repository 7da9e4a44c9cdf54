package app.messaging

import android.net.Uri

/** One piece of media the player plays, by its URI. */
class MediaItem(val uri: Uri) {

    companion object {
        fun fromUri(uri: String): MediaItem = MediaItem(Uri.parse(uri))
    }
}
