package ordering

/**
 * A chain of comparisons: the first one that is not equal decides, and later ones are skipped.
 */
abstract class CompareChain {
    abstract fun compareInts(left: Int, right: Int): CompareChain
    abstract fun compareWith(left: Any?, right: Any?, comparator: Comparator<*>): CompareChain
    abstract fun result(): Int

    /** A chain already decided by [result]. */
    internal class Decided(private val value: Int) : CompareChain() {
        override fun compareInts(left: Int, right: Int): CompareChain = this
        override fun compareWith(left: Any?, right: Any?, comparator: Comparator<*>): CompareChain = this
        override fun result(): Int = value
    }

    companion object {
        /** A chain that continues from a comparison's result: undecided while it is 0. */
        @JvmStatic
        fun fromResult(result: Int): CompareChain = if (result == 0) ActiveChain.START else Decided(if (result < 0) -1 else 1)
    }
}
