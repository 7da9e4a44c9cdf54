package flow

/** A cold stream of values, emitted to a collector. */
interface ValueFlow {
    suspend fun collect(collector: ValueCollector)
}
