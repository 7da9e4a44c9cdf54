package wd

/**
 * Where a sized layer's output goes.
 */
class Sink
