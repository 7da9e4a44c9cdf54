/*
 * Runs brandTextTicker in a new coroutineScope and suspends until that scope is cancelled.
 */
package brandlist

import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.coroutineScope

internal suspend fun BrandListViewHolder.startBrandTicker(ad: Ad) =
    coroutineScope {
        brandTextTicker(this, ad)
    }
