package flow

import kotlinx.coroutines.CoroutineScope

/** A flow that emits from within its collector's coroutine scope. */
interface ScopedSource {
    suspend fun collectInScope(scope: CoroutineScope, collector: ValueCollector)
}
