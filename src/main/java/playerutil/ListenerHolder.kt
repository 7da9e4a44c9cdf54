package playerutil

/**
 * One listener of a player's listener set, with the event flags gathered for it.
 */
class ListenerHolder(@JvmField val listener: Any?) {
    @JvmField
    var released = false

    @JvmField
    val flags: MutableSet<Int> = LinkedHashSet()

    @JvmField
    var hasPendingFlags = false
}
