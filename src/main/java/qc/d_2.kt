package qc

/**
 * Where a transport's events are stored.
 */
interface d_2
