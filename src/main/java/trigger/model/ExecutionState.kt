package trigger.model

/** Whether a secondary node waits for its event to happen, or for it not to happen in time. */
enum class ExecutionState {
    HAS_EXECUTED,
    HAS_NOT_EXECUTED
}
