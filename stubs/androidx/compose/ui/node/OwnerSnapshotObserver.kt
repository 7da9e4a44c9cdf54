// Stands in for Compose's snapshot observer of a compose view (Compose UI is not served): runs a
// block for a scope and keeps the scope's change callback, to be told when what it read changes.
package androidx.compose.ui.node

class OwnerSnapshotObserver {
    private val observed = LinkedHashMap<Any, (Any?) -> Any?>()

    fun observeReads(scope: Any, onChanged: (Any?) -> Any?, block: () -> Any?) {
        synchronized(observed) { observed[scope] = onChanged }
        block()
    }

    /** [observeReads] for a scroll observation scope. */
    fun a(scope: Any, onChanged: (Any?) -> Any?, block: () -> Any?) = observeReads(scope, onChanged, block)

    /** Tells the scopes that observed reads that a value they read changed. */
    fun notifyChanged() {
        val callbacks = synchronized(observed) { observed.entries.map { it.key to it.value } }
        for ((scope, onChanged) in callbacks) onChanged(scope)
    }
}
