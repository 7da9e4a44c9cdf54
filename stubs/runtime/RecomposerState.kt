// Stands in for the states of Compose's recomposer (Compose runtime is not served).
package runtime

enum class RecomposerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork,
}
