package qc

/**
 * Where a transport's events are stored.
 */
interface EventStore
