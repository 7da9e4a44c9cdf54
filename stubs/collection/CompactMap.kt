// Stands in for androidx.collection's array map (obfuscated package; not served): a map made with
// an initial capacity.
package collection

class CompactMap(capacity: Int, @JvmField val flags: Int) : LinkedHashMap<Any?, Any?>(maxOf(capacity, 0))
