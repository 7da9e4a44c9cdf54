package analytics

import android.net.Uri
import android.os.Bundle
import session.TrafficSource

/** Reads a session's traffic source from the link or the extras that opened the app. */
internal object TrafficSourceExtractor {
    /** The [keys] the link's query names, with their values. */
    fun fromUri(uri: Uri, keys: Set<String>): TrafficSource {
        val source = TrafficSource()
        for (key in keys) {
            uri.getQueryParameter(key)?.let { source.json.put(key, it) }
        }
        return source
    }

    /** The [keys] the extras hold as text, with their values. */
    fun fromBundle(extras: Bundle, keys: Set<String>): TrafficSource {
        val source = TrafficSource()
        for (key in keys) {
            extras.getString(key)?.let { source.json.put(key, it) }
        }
        return source
    }
}
