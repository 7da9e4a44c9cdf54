package brandlist

import co.vellezo.offerwall.data.Ad
import com.facebook.appevents.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Refreshes the call-to-action text once a second while the scope is active.
internal suspend fun BrandListViewHolder.brandTextTicker(scope: CoroutineScope, ad: Ad) {
    // The loop checks the scope passed in, so cancelling that scope ends it.
    while (scope.isActive) {

        brandListCta.text = g_2.h(11, 9, g_2.L(ad))

        // The delay is a suspension point, so cancellation can interrupt the wait.
        delay(1000)
    }
}
