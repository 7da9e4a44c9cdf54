// Stands in for an identity set of read values, as a0.SwitchedFunction1's branch 15 adds to it.
package l0

import java.util.Collections
import java.util.IdentityHashMap

class IdentitySet {
    private val items: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap())

    fun add(value: Any?): Boolean = items.add(value)
}
