// Stands in for Compose's id-set iterator (Compose UI is not served): walks the ids a set held when
// it started, so the set may change meanwhile.
package collection

class IdSetIterator(set: Collection<Any?>) : Iterator<Any?> {
    private val ids = set.toList()
    private var index = 0

    override fun hasNext(): Boolean = index < ids.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return ids[index++]
    }
}
