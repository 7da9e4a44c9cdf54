// Stands in for Compose's snapshot state observer (Compose runtime is not served): the scope maps
// under its lock, and the one now recording reads.
package observing

import collection.ScopeVector
import snapshot.ObservedScopeMap

class ReadObserver {
    @JvmField val lock: Any = ScopeVector()
    @JvmField var currentScopeMap: Any? = null
}
