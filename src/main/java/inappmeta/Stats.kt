package inappmeta

/** In-app delivery statistics as stored. */
class Stats(val requestId: String, val timestamp: Long) {
    override fun toString(): String = "Stats(requestId=$requestId, timestamp=$timestamp)"
}
