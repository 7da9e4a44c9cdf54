package si

/**
 * Keeps the last value recorded.
 */
class Recorder {
    var value: Long = 0
        private set

    fun recordValue(value: Long) {
        this.value = value
    }
}
