package util

/**
 * Null-safe equality of two values.
 */
object Equality {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
