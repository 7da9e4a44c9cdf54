// Stands in for androidx.core's simple object pool (obfuscated package; not served): a pool made
// with the number of released instances it may keep.
package pools

class ObjectPool(@JvmField val maxSize: Int)
