package app.scope

import app.input.ScopeEvent
import app.input.ScopePredicate
import app.local.ScopeElement
import app.local.ScopeElementKey
import app.local.ScopeOwner
import app.sdk.TaskDispatcher

/**
 * Scope element that tests events with its predicate and otherwise hands them
 * to the element of the same key found in the enclosing scope.
 *
 * predicate: returns true when this element handles the event.
 * parent: read from the scope under [key] in onScopeUpdated.
 */
class ScopeKeyElement(
    val predicate: ScopePredicate,
    override val key: TaskDispatcher
) : ScopeElement, ScopeElementKey {

    var parent: ScopeKeyElement? = null

    /**
     * Checks this element first, then each enclosing element in turn; false once the chain ends
     * without a match.
     */
    fun matchesChain(d: ScopeEvent): Boolean {
        if (predicate.invoke(d)) return true
        return parent?.matchesChain(d) ?: false
    }

    fun hasAncestor(): Boolean = parent != null

    override fun onScopeUpdated(scope: ScopeOwner) {
        // Null when the scope holds nothing under this key, which ends the chain; an element of
        // another type fails the cast.
        parent = scope.read(key) as ScopeKeyElement?
    }

    override val value: Any
        get() = this
}
