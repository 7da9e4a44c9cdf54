/*
 * Runs FeedCountdownLoop in a child coroutineScope whose isActive the loop polls. The loop ends
 * when the caller's coroutine is cancelled.
 */
package app.offerwall.ui

import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.coroutineScope

class FeedCountdownStarter(
    private val holder: FeedItemViewHolder,
    private val ad: Ad,
) {
    suspend fun run() {
        coroutineScope {
            FeedCountdownLoop(this, holder, ad).run()
        }
    }
}
