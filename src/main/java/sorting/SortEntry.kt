package sorting

/** An entry with its sort position. */
class SortEntry(@JvmField val order: Int)
