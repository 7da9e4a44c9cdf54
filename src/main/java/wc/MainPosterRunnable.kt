package wc

/**
 * The runnable of a main-thread poster; it keeps its owner.
 */
class MainPosterRunnable(@JvmField val owner: Any?)
