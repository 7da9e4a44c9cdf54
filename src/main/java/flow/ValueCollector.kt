package flow

/** Receives the values a flow emits. */
fun interface ValueCollector {
    suspend fun emit(value: Any?)
}
