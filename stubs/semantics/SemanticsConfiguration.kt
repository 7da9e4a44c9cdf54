// Stands in for Compose's semantics configuration (Compose UI is not served): a node's
// accessibility properties by key, in the order they were set.
package semantics

class SemanticsConfiguration : PropertyReceiver, Iterable<Map.Entry<SemanticsPropertyKey<*>, Any?>> {
    private val props = LinkedHashMap<SemanticsPropertyKey<*>, Any?>()

    override operator fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        props[key] = value
    }

    operator fun contains(key: SemanticsPropertyKey<*>): Boolean = props.containsKey(key)

    fun getValue(key: SemanticsPropertyKey<*>): Any? {
        if (!props.containsKey(key)) throw IllegalStateException("Key not present: $key")
        return props[key]
    }

    fun getOrNull(key: SemanticsPropertyKey<*>): Any? = props[key]

    /** A copy holding this configuration's properties and, for keys it lacks, [other]'s. */
    fun mergedWith(other: SemanticsConfiguration): SemanticsConfiguration {
        val merged = SemanticsConfiguration()
        merged.props.putAll(props)
        for ((key, value) in other.props) merged.props.putIfAbsent(key, value)
        return merged
    }

    override fun iterator(): Iterator<Map.Entry<SemanticsPropertyKey<*>, Any?>> = props.entries.iterator()
}
