// Stands in for androidx.core's simple object pool (obfuscated package; not served): up to
// maxSize released instances kept for reuse.
package pools

class ObjectPool(private val maxSize: Int) {
    private val items = ArrayDeque<Any>()

    @Synchronized
    fun acquire(): Any? = items.removeLastOrNull()

    @Synchronized
    fun release(item: Any): Boolean {
        if (items.size >= maxSize || items.any { it === item }) return false
        items.addLast(item)
        return true
    }
}
