/*
 * Refreshes a feed row's countdown text once a second until its scope is cancelled. The target
 * view and the message arguments come from the list style, which is read again on every tick, so a
 * style change takes effect on the next pass.
 */
package app.offerwall.ui

import android.widget.TextView
import app.config.ListStyle
import co.vellezo.offerwall.data.Ad
import com.facebook.appevents.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class FeedCountdownLoop(
    private val scope: CoroutineScope,
    private val holder: FeedItemViewHolder,
    private val ad: Ad,
) {
    suspend fun run() {
        while (scope.isActive) {
            val cta = g_2.L(ad)
            val listStyle = co.vellezo.offerwall.b_2.h.b
            // The first two list styles show the countdown in the info title, the third on the button.
            val darkTextView: TextView? = when (listStyle.ordinal) {
                0, 1 -> holder.infoTitleView
                2 -> holder.ctaButton
                else -> throw NoWhenBranchMatchedException()
            }
            val message =
                if (listStyle == ListStyle.Feed) {
                    g_2.h(18, 14, cta)
                } else {
                    g_2.h(13, 11, cta)
                }

            darkTextView?.text = message
            // delay is cancellable, so cancellation also ends the loop here, not only at the
            // isActive check.
            delay(1000)
        }
    }
}
