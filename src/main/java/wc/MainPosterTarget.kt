package wc

/**
 * What a main-thread poster works for.
 */
interface MainPosterTarget
