/*
 * Routes a click on a BrandList row to the adapter's ad listener.
 */
package brandlist

import co.vellezo.offerwall.data.BrandItemType

internal class BrandListClickHandler(private val adapter: BrandItemAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The cast throws for any other item type at this position.
        val list = adapter.getItem(position) as BrandItemType.BrandList
        adapter.adClickListener?.invoke(list.ad)
    }
}
