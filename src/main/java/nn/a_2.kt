package nn

/**
 * Provides a value when asked.
 */
interface a_2 {
    fun get(): Any?
}
