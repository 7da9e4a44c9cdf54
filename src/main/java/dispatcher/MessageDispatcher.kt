package dispatcher

import payload.BatchExecutionManager
import payload.Envelope

/** Builds an envelope and hands it to the executor. */
class MessageDispatcher {
    fun dispatch(builder: Envelope.Builder, executor: BatchExecutionManager) {
        executor.execute(builder.build())
    }
}
