package notification

import session.TrafficSource

object TrafficSourceUtils {
    /** Whether there is no source, or one that names nothing. */
    @JvmStatic
    fun isEmpty(source: TrafficSource?): Boolean =
        source == null || (source.json.length() == 0 && source.attributes.isEmpty())
}
