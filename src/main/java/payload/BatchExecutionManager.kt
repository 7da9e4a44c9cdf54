package payload

/** Where dispatched envelopes go. */
interface BatchExecutionManager {
    fun execute(envelope: Envelope)
}
