/*
 * Lazily builds objects for BrandListFragment, chosen by kind. Kind 0 builds the banner adapter.
 * Kind 1 flags a pending scroll and smoothly scrolls the list to the top. Any other kind builds
 * the main item adapter, wired to an ad-click callback, a sort-change handler and a kind-1
 * factory.
 */
package brandlist

import app.dispatch2.AdListPresenter
import app.dispatch2.BannerAdapter
import app.offerwall.action.ResponseCallback

class BrandListFactory(
    private val fragment: BrandListFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> BannerAdapter(ResponseCallback(fragment, 17))
            1 -> {
                // The flag is set before the scroll starts. This branch returns Unit, because
                // smoothScrollToPosition returns nothing.
                fragment.scrollToTopPending = true
                fragment.adListView.smoothScrollToPosition(0)
            }
            else -> BrandItemAdapter(
                fragment.coroutineScope,
                BrandListCallback(fragment, 1),
                { sortType ->
                    val presenter = fragment.getPresenter() as AdListPresenter
                    // The sort type is stored before refreshAds so that the reload can read it.
                    presenter.sortType = sortType
                    presenter.refreshAds()
                },
                BrandListFactory(fragment, 1)
            )
        }
    }
}
