/*
 * Rewrites an ad row's description text over and over; update must run inside a coroutine and
 * keeps going until the given scope is cancelled.
 */
package brandlist

import android.text.SpannableStringBuilder
import co.vellezo.offerwall.data.Ad
import com.facebook.appevents.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class AdDescriptionUpdater(private val holder: AdItemViewHolder, private val ad: Ad) {
    // Rebuilds the description text once a second while the scope is active.
    suspend fun update(scope: CoroutineScope) {
        while (scope.isActive) {
            val spannable: SpannableStringBuilder = g_2.h(18, 14, g_2.L(ad))
            holder.descriptionLabel.value.text = spannable
            // delay is cancellable, so cancelling the scope also ends the loop here.
            delay(1000L)
        }
    }
}
