/*
 * Runs AdDescriptionUpdater for an ad on the IO dispatcher, and suspends until that work finishes.
 */
package brandlist

import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun AdItemViewHolder.loadBrand(ad: Ad) = coroutineScope {
    launch(Dispatchers.IO) {
        AdDescriptionUpdater(ad).run()
    }
}
