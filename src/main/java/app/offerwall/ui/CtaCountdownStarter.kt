/*
 * Runs CtaCountdownLoop in a child coroutineScope, so cancelling the launching job stops the loop.
 */
package app.offerwall.ui

import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.coroutineScope

class CtaCountdownStarter(
    private val holder: AdViewHolder,
    private val ad: Ad,
) {
    suspend fun run() {
        coroutineScope {
            CtaCountdownLoop(this, holder, ad).run()
        }
    }
}
