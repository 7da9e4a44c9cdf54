package nn

/**
 * Provides a value when asked.
 */
interface ValueProvider {
    fun get(): Any?
}
