package app.rtt

/** Loads the optional real-time-trigger module; this app ships none, so the status stays 0 (absent). */
object RttHandlerLoader {
    @JvmField
    val status = 0
}
