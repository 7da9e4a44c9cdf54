// Stands in for a pool wrapper (obfuscated package; not served): a pool with the kind of items it
// hands out.
package poolwrap

import pools.ObjectPool

class PoolWrapper(@JvmField val pool: ObjectPool, @JvmField val kind: Int)
