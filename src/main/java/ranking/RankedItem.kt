package ranking

/** An item with a rank; higher ranks sort first. */
class RankedItem(@JvmField val rank: Int)
