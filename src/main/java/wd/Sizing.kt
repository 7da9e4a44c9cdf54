package wd

/**
 * A size to give a layer.
 */
class Sizing(val size: Int)
