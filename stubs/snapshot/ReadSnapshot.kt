// Stands in for Compose's read-only snapshot (Compose runtime is not served): its id, the ids it
// cannot see, and who is told of each read.
package snapshot

class ReadSnapshot(val id: Int, val invalid: IdSet, val readObserver: ((Any?) -> Unit)?) {
    fun recordRead(value: Any?) {
        readObserver?.invoke(value)
    }
}
