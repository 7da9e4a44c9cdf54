package s0

/**
 * A registry of listeners by key.
 */
class ListenerRegistry {
    @JvmField
    val listeners: MutableMap<String, MutableList<Any?>> = LinkedHashMap()
}
