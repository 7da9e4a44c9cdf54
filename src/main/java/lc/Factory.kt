package lc

/**
 * A factory that hands out a value each time it is asked.
 */
interface Factory {
    fun get(): Any
}
