package oe

/**
 * An event delivered to each listener of a set in turn.
 */
interface Completer<T> {
    fun invoke(listener: T)
}
