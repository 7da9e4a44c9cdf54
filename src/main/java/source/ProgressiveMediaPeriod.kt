package source

import seek.SeekMap

/** A period of a progressive stream, as far as its seek map and preparation are known. */
class ProgressiveMediaPeriod(val listener: Listener) {
    var seekMap: SeekMap? = null
    var icyHeaders: Any? = null
    var durationUs = -9223372036854775807L
    var isLive = false
    var isLengthKnown = false
    var dataType = 1
    var prepared = false

    fun maybeFinishPrepare() {
        if (seekMap != null) {
            prepared = true
        }
    }

    interface Listener {
        fun onSourceInfoRefreshed(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
    }
}
