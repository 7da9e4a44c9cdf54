package helpers

import listeners.SelfHandledListener

/** Tells a listener on the main thread; kind 25: a self-handled listener hears there is no campaign. */
class ListenerRunnable(private val listener: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            25 -> (listener as SelfHandledListener).onSelfHandledAvailable(null)
        }
    }
}
