// Stands in for Compose's mutable vector (Compose runtime is not served): a growable list, also
// used as the observer's lock.
package collection

class ScopeVector : ArrayList<Any?>()
