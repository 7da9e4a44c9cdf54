/*
 * Loads the ad list through the repository and feeds the results, by way of AdsLoadCallback, into
 * the companion handlers. The first load fetches the pager entity with its tabs and popups, and
 * later loads fetch only ads. handleAds hides the retry view, fills the tabs once, and shows the
 * reward preview once with the summed reward. It then asks every registered tab-page presenter to
 * reload. hasError is read by the fragment on resume, pendingRequests is drained by the fragment's
 * onPause, and disposables is disposed in the fragment's onDestroy.
 */
package app.offerwall.pager

import android.content.Context
import app.dispatch2.AdListPresenter
import app.support.AlertDialogBuilder
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdRepository
import com.braroto.oss.barista.tabs.ANTabBarItem
import io.reactivex.disposables.CompositeDisposable

class OfferListPresenter(val repository: AdRepository, val view: OfferListView, val context: Context) : SdkParams {

    /**
     * Registered by the fragment on resume and unregistered on pause.
     */
    val postbackReceiver = com.facebook.internal.InstallPostbackReceiver(this, 1)
    /**
     * Set by handleError and cleared by handleAds. While it is true, onResume skips the reload.
     */
    var hasError = false
    /**
     * Guards showPrepareView so that the reward total is shown once per presenter.
     */
    var rewardShown = false
    var popupEntities = null as List<co.vellezo.offerwall.data.PopupEntity>?
    val pendingRequests = HashMap<Any, Any>()
    val trackedAds = HashMap<Any, Any>()
    val disposables = CompositeDisposable()
    var tabs = null as List<Tab>?
    var tabSlug = "all"
    /**
     * When set, this becomes the starting tag of the page for the tab whose slug matches tabSlug
     * (see PageTabsAdapter.getItem).
     */
    var lastTabSlug: String? = null
    val initialLoad = true
    var firstLoad = true
    /**
     * Maps a tab slug to its page presenter. PageTabsAdapter.getItem fills it, and each successful
     * handleAds reloads every entry.
     */
    val pendingRefreshes = HashMap<Any, AdListPresenter>()

    /**
     * Registers itself on the fragment, so view must be an OfferListFragment or construction
     * throws ClassCastException.
     */
    init {
        (view as OfferListFragment).presenter = this@OfferListPresenter
    }

    fun loadAds() {
        view.setLoadingIndicator(true)
        // firstLoad is flipped before subscribing, so only the first call asks for the full pager
        // entity and every later call asks only for ads.
        val sub = if (firstLoad) {
            firstLoad = false
            repository.getListPagerEntity("ad_list").subscribe(AdsLoadCallback(this, 0), AdsLoadCallback(this, 1))
        } else {
            repository.getAds("ad_list").subscribe(AdsLoadCallback(this, 2), AdsLoadCallback(this, 3))
        }
        disposables.add(sub)
    }

    fun showNetworkError(e: Throwable) {
        val cause = e.cause
        if ((cause?.message?.contains("localhost") == true) ||
                e.message?.contains("[::]") == true || e.message?.contains("0.0.0.0") == true) {
            val fragment = view as OfferListFragment
            val errorMsg = fragment.getString(R.string.vellezo_ofw_dns_error_message)
            val builder = AlertDialogBuilder(fragment.requireContext())
            builder.message = errorMsg
            builder.positiveText = "확인"
            builder.positiveListener = null
            builder.cancelable = false
            builder.create().show()
        }
    }

    fun updateTabs(newTabs: List<Tab>?) {
        var selectIndex = 0
        tabs = newTabs
        // If the current slug is missing from the new tabs, the selection falls back to "all". For
        // example, a previous "game" tab that no longer exists leads to "all".
        val orig = tabs?.find { it.slug == tabSlug }
        if (orig == null) tabSlug = "all"
        (view as OfferListFragment).let {
            // selectIndex keeps the index of the matching tab. It stays 0 when nothing matches, so
            // the pager then opens on the first page.
            tabs?.forEachIndexed { index: Int, tab: Tab ->
                val item = ANTabBarItem(tab.name, tab.slug)
                if (tab.slug == tabSlug) {
                    it.tabBar.selectedItem = item
                    selectIndex = index
                }
                it.tabBar.addTabBarItem(item)
            }
            val adapter = it.pagerAdapter
            adapter.items = tabs
            adapter.notifyDataSetChanged()
            // Jumps directly to the page, after the adapter has been given the new tab list.
            it.viewPager.setCurrentItem(selectIndex, false)
        }
    }

    companion object {

        fun handleError(presenter: OfferListPresenter, ex: Throwable) {
            val view = presenter.view
            try {
                // Results that arrive after the fragment has been detached are dropped.
                if (!view.isAdded()) {
                    return
                }
                view.setLoadingIndicator(false)
                presenter.hasError = true
                presenter.showNetworkError(ex)
                (view as OfferListFragment).showRetryView()
            } catch (e: Exception) {
                // Exceptions from the view updates stop here, so they do not escape the
                // subscription callback.
                com.bumptech.glide.b_2.j(e.message)
            }

        }

        fun handleAds(presenter: OfferListPresenter, ads: List<Ad>, tabs: List<Tab>?) {
            val view = presenter.view
            try {
                if (!view.isAdded()) {
                    return
                }
                (view as OfferListFragment).hideRetryView()
                view.setLoadingIndicator(false)
                presenter.hasError = false
                // Tabs are applied only once. A response with null tabs leaves presenter.tabs
                // null, so a later response can still fill them.
                if (presenter.tabs == null) {
                    presenter.updateTabs(tabs)
                }
                if (!presenter.rewardShown) {
                    val activeAds = ArrayList<Ad>()
                    for (ad in ads) {
                        // An ad counts only if it is not completed, has status NONE or NORMAL, and
                        // has its call-to-action enabled.
                        val show = !ad.isCompleted && (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) && ad.isCallToActionEnabled
                        if (show) {
                            activeAds.add(ad)
                        }
                    }
                    // Example: active ads worth 100 and 250 give a total of 350, while a completed
                    // ad worth 500 adds nothing.
                    var total = 0
                    for (ad in activeAds) {
                        total += ad.accumulableReward
                    }
                    view.showPrepareView(total)
                    presenter.rewardShown = true
                }
                // Each successful response reloads every registered page, not only the visible
                // one.
                for (adListPresenter in presenter.pendingRefreshes.values) {
                    adListPresenter.loadListEntity()
                }
            } catch (e: Exception) {
                com.bumptech.glide.b_2.j(e.message)
            }

        }
    }
}
