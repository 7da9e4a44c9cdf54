// Stands in for a Compose composition's read tracking (Compose runtime is not served): the values
// read while composing.
package runtime

class CompositionTracker {
    private val reads = LinkedHashSet<Any?>()

    fun recordRead(value: Any?) {
        synchronized(reads) { reads.add(value) }
    }
}
