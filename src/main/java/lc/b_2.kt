package lc

/**
 * A factory that hands out a value each time it is asked.
 */
interface b_2 {
    fun get(): Any
}
