package app.offerwall.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleStartedCollector(private val fragment: AbstractVideoDetailFragment) {

    suspend fun collect() {
        // Runs the block each time the lifecycle reaches STARTED, cancels it below that, and
        // returns once destroyed.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, collectBlock(fragment))
    }
}

/** While the screen is started, each effect of its view model is handed to the screen. */
internal fun collectBlock(fragment: AbstractVideoDetailFragment): suspend CoroutineScope.() -> Unit = {
    fragment.getViewModel().events.collect { VideoDetailStateCollector(fragment).handle(it) }
}
