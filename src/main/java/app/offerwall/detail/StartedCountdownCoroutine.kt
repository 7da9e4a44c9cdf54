/*
 * Runs the countdown only while the fragment is started, cancelling it on stop and restarting it
 * on each new start.
 */
package app.offerwall.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import co.vellezo.offerwall.data.Ad

internal suspend fun AbstractVideoDetailFragment.startedCountdown(ad: Ad) {
	lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
		countdown(ad)
	}
}
