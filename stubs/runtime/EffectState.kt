// Stands in for a Compose effect's state (Compose runtime is not served): set disposed when the
// effect leaves the composition.
package runtime

class EffectState {
    @Volatile var disposed = false
        private set

    fun dispose() {
        disposed = true
    }
}
