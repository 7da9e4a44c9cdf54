// Stands in for Compose's recomposer (Compose runtime is not served): its state, the job running
// its effects, and why it was closed.
package runtime

class CompositionRecomposer(@JvmField var runnerJob: EffectJob?) {
    @JvmField val stateLock = Any()
    @JvmField val state = StateCell(RecomposerState.Inactive)
    @JvmField var workContinuation: Any? = null
    @JvmField var closeCause: Throwable? = null
}
