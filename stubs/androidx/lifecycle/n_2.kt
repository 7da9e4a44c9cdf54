// Stands in for androidx.lifecycle's event type under its obfuscated name (lifecycle-runtime is not
// served): the served Lifecycle.Event.
package androidx.lifecycle

typealias n_2 = Lifecycle.Event
