/*
 * Starts every comparison chain; the first unequal comparison leaves it for a chain fixed at -1 or
 * 1.
 */
package ordering

/** The undecided comparison chain: each comparison may decide it. */
object ActiveChain : CompareChain() {
    @JvmField
    val START: CompareChain = this

    override fun compareInts(left: Int, right: Int): CompareChain = fromResult(left.compareTo(right))

    @Suppress("UNCHECKED_CAST")
    override fun compareWith(left: Any?, right: Any?, comparator: Comparator<*>): CompareChain =
        fromResult((comparator as Comparator<Any?>).compare(left, right))

    /**
     * Still here means every comparison was equal.
     */
    override fun result(): Int = 0
}
