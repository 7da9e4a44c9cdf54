/*
 * Marks the view model started, then lowers its remaining seconds once per second until zero or
 * cancellation.
 */
package app.offerwall.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun runCountdown(scope: CoroutineScope, viewModel: OfferViewModel) {
    if (!viewModel.started) viewModel.started = true
    // Starting from 3, this takes three ticks and gives 2, 1, 0.
    while (scope.isActive && viewModel.remainingSeconds.value > 0) {
        delay(1000)
        viewModel.remainingSeconds.value -= 1
    }
}
