package app.offerwall.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStartedCollector(private val fragment: AbstractVideoDetailFragment) {

    suspend fun collect() {
        // Runs the block each time the lifecycle reaches STARTED, cancels it below that, and
        // returns once destroyed.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, collectBlock(fragment))
    }
}
