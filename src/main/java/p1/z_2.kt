package p1

/**
 * A measured node; c is its size packed as two ints.
 */
class z_2(@JvmField val c: Long)
