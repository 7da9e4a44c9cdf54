package xc

/**
 * A shift to move a layer by.
 */
class Offset(val dx: Int, val dy: Int)
