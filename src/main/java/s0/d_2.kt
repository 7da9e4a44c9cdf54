package s0

/**
 * A registry of listeners by key.
 */
class d_2 {
    @JvmField
    val b: MutableMap<String, MutableList<Any?>> = LinkedHashMap()
}
