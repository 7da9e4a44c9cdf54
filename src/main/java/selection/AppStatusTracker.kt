package selection

/** The orderings track values are compared with: natural order, and one that finds every pair equal. */
object AppStatusTracker {
    @JvmField
    val valueOrdering = ValueOrdering(1)

    @JvmField
    val neutralOrdering = ValueOrdering(0)

    /** Natural order of comparable values (nulls first), times [sign]. */
    class ValueOrdering(private val sign: Int) : Comparator<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun compare(left: Any?, right: Any?): Int = sign * when {
            left == null && right == null -> 0
            left == null -> -1
            right == null -> 1
            else -> (left as Comparable<Any>).compareTo(right)
        }

        fun reverse(): ValueOrdering = ValueOrdering(-sign)
    }
}
