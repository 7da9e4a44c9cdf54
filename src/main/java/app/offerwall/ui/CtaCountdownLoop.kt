package app.offerwall.ui

import co.vellezo.offerwall.data.Ad
import com.facebook.appevents.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The scope passed in decides how long the loop lives; its cancellation is what stops it.
 */
class CtaCountdownLoop(
    private val scope: CoroutineScope,
    private val holder: AdViewHolder,
    private val ad: Ad,
) {
    // Rewrites the call-to-action text once a second while the scope is active.
    suspend fun run() {
        // Cancellation is also noticed inside delay, which throws and ends the loop, so no text is
        // written after cancel.
        while (scope.isActive) {
            // The text is rebuilt on every tick from the same ad.
            val cta = g_2.L(ad)
            val message = g_2.h(11, 9, cta)
            holder.ctaView.text = message
            delay(1000)
        }
    }
}
