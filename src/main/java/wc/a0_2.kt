package wc

/**
 * The runnable of a main-thread poster; it keeps its owner.
 */
class a0_2(@JvmField val owner: Any?)
