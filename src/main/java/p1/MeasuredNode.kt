package p1

/**
 * A measured node, with its size packed as two ints.
 */
class MeasuredNode(@JvmField val size: Long)
