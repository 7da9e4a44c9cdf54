// Stands in for Compose's map of observed reads (Compose runtime is not served): for each value
// read, the scopes that read it, and the scope now observing.
package snapshot

class ObservedScopeMap {
    @JvmField var currentScope: Any? = null
    @JvmField val valueToScopes = ScopeSets()

    class ScopeSets {
        private val map = LinkedHashMap<Any?, MutableSet<Any>>()

        fun add(value: Any?, scope: Any) {
            map.getOrPut(value) { LinkedHashSet() }.add(scope)
        }

        fun scopesOf(value: Any?): Set<Any> = map[value].orEmpty()
    }
}
