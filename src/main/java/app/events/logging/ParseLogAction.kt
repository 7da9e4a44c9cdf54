package app.events.logging

/** The log lines of the web layer's event parsing; the owner is not read, the kind picks the text. */
class ParseLogAction(@Suppress("UNUSED_PARAMETER") owner: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        14 -> "MessageParser parseEvent() : no date-time attributes"
        15 -> "MessageParser parseEvent() : date-time attributes not read"
        16 -> "MessageParser parseEvent() : no general attributes"
        17 -> "MessageParser parseEvent() : general attributes not read"
        18 -> "MessageParser parseEvent() : no location attributes"
        else -> "MessageParser parseEvent() : location attributes not read"
    }
}
