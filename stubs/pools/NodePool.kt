// Stands in for androidx.core's simple object pool (not served): keeps up to maxPoolSize released
// objects for reuse.
package pools

class NodePool(@JvmField val maxPoolSize: Int)
