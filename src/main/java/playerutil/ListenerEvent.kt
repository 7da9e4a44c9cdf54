package playerutil

/**
 * An event sent to each listener of a player's listener set.
 */
fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
