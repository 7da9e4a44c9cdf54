/*
 * Routes a click on a ListType row to the adapter's ad listener.
 */
package brandlist

import co.vellezo.offerwall.data.BrandItemType

internal class ListTypeClickHandler(private val adapter: BrandItemAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The cast throws for any other item type at this position.
        val type = adapter.getItem(position) as BrandItemType.ListType
        adapter.adClickListener?.invoke(type.ad)
    }
}
