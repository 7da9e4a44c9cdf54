/*
 * Shows an ad list with an optional banner pager, turning presenter data into adapter items and
 * managing coroutine and Rx lifetimes across fragment callbacks. bindBanners builds a typed item
 * list (optional brand banner, toolbox with sort and reward total, ads or an empty marker, footer)
 * and decides whether the rotating pager is shown. Adapters are created lazily through
 * BrandListFactory, whose callbacks route clicks back into openDetailPage. onAttach creates the
 * scope and disposables, onStop cancels child work, and onDestroy cancels everything. The
 * presenter must be set before bindBanners or openDetailPage run.
 */
package brandlist

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.widget.ViewPager2
import app.dispatch2.AdListContract
import app.dispatch2.AdListPresenter
import app.dispatch2.BannerAdapter
import app.dispatch2.BrandBannerBinder
import app.dispatch2.PageChangeListener
import app.dispatch2.RecyclerScrollListener
import app.offerwall.routing.DeepLinkRouter
import app.offerwall.routing.FeedType
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.data.repo.TrackingRepository
import com.google.android.material.appbar.AppBarLayout
import outline.RoundedOutlineProvider
import java.util.concurrent.TimeUnit
import androidx.core.content.ContextCompat as h_2
import co.vellezo.offerwall.ListTracker
import co.vellezo.offerwall.VelleZoSdk
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

class BrandListFragment : BrandBannerBinder() {
    /**
     * This is set through setPresenter and is lateinit, so lifecycle methods guard it with
     * isInitialized.
     */
    private lateinit var presenter: AdListContract
    lateinit var adListView: RecyclerView
    private var scopeJob: Job? = null
    var coroutineScope: CoroutineScope? = null
    var disposables: CompositeDisposable? = null
    var firstLoad = true
    var bannerPager: ViewPager2? = null
    var scrollToTopPending = false
    lateinit var appBar: AppBarLayout

    override fun setPresenter(presenter: AdListContract) {
        // The cast means only an AdListPresenter is accepted; any other contract throws
        // ClassCastException.
        this.presenter = presenter as AdListPresenter
    }

    /**
     * Factory kind 2 yields the BrandItemAdapter. It is first read in onViewCreated, after
     * onAttach has set coroutineScope, which the adapter receives.
     */
    private val adapter by lazy(BrandListFactory(this, 2))

    /**
     * The divider needs a context, so it must first be read after attach. It is added only in list
     * feed mode but is always removed in onDestroyView.
     */
    private val divider by lazy {
        DividerItemDecoration(requireContext()).apply {
            h_2.getDrawable(requireContext(), R.drawable.vellezo_ofw_list_item_divider)?.let { drawable ->
                this.divider = drawable
            }
        }
    }

    val bannerAdapter by lazy(BrandListFactory(this, 0))

    /**
     * Emits Long ticks every 3 seconds on the main thread, after a first delay of 3 seconds.
     */
    val bannerTimer by lazy {
        Observable.interval(3L, 3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
    }

    private val pageChangeCallback = PageChangeListener(this, 3)
    private val scrollListener = RecyclerScrollListener(this, 2)
    private val trackingRepository by lazy { VelleZoSdk.trackingRepository.value as TrackingRepository }

    override fun bindBanners(ads: ArrayList<Ad>, visibleAdPositions: List<*>?, banners: List<*>, bannerInfo: BrandBannerEntity?) {
        val items = ArrayList<BrandItemType>()
        // A brand banner entity hides the rotating pager and turns list-mode ads into BrandList
        // items.
        val hasBanner = bannerInfo != null

        bannerInfo?.let { items.add(BrandItemType.BrandBanner(it)) }

        // totalReward 계산
        val visibleAds = ads
            .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
            .sumOf { it.accumulableReward }

        // The sum above is the toolbox reward total. Example: eligible ads worth 100 and 50 plus a
        // completed ad worth 30 give 150.
        items.add(BrandItemType.Toolbox((presenter as AdListPresenter).sortType, visibleAds))

        // An empty ad list gets an Empty marker and no Footer.
        if (ads.isEmpty()) {
            items.add(BrandItemType.Empty)
        } else {
            val feedType = VelleZoSdk.browserParams.feedType
            // List feed uses BrandList items when a brand banner exists and ListType items
            // otherwise. Any other feed type uses FeedType items.
            val adItems = when (feedType) {
                FeedType.List -> ads.map {
                    if (hasBanner) BrandItemType.BrandList(it) else BrandItemType.ListType(it)
                }
                else -> ads.map { BrandItemType.FeedType(it) }
            }
            items.addAll(adItems)
            items.add(BrandItemType.Footer)
        }

        (adapter as BrandItemAdapter).submitList(items)

        // The pager is shown only when there is no brand banner, banners exist and the tab is
        // "all". With no brand banner on another tab, its visibility is left as it was.
        if (!hasBanner && banners.isNotEmpty()) {
            if ((presenter as AdListPresenter).tabSlug == "all") {
                if (bannerPager?.visibility == View.GONE) {
                    bannerPager?.visibility = View.VISIBLE
                }
                (bannerAdapter as BannerAdapter).setItemList(banners)
                // Only the first load sets the position, so later refreshes keep the user's page.
                // Example: 4 banners start at position 4000, a multiple of the count; a single
                // banner starts at 0.
                if (firstLoad) {
                    firstLoad = false
                    bannerPager?.setCurrentItem(
                        if ((bannerAdapter as BannerAdapter).banners.size > 1)
                            1000 * (bannerAdapter as BannerAdapter).banners.size
                        else 0, false
                    )
                }
            }
        } else {
            bannerPager?.visibility = View.GONE
        }
    }

    /**
     * Exposes the presenter to the callback and factory classes. It throws if called before
     * setPresenter.
     */
    fun getPresenter(): AdListContract = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A fresh job, scope and disposables are made on each attach. The scope runs on
        // Dispatchers.Default and is tied to scopeJob, so onStop and onDestroy can cancel it.
        scopeJob = null
        coroutineScope = null
        disposables = CompositeDisposable()
        scopeJob = Job()
        coroutineScope = CoroutineScope(Dispatchers.Default + scopeJob!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vellezo_fragment_brand_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job for good; a new one is created only on the next onAttach.
        scopeJob?.cancel(null)

        if (::presenter.isInitialized) {
            (presenter as AdListPresenter).disposables.clear()
        }

        // The container is disposed, so it can no longer take subscriptions, and then nulled so
        // that safe calls elsewhere skip it.
        disposables?.dispose()
        disposables = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the listener registrations and decoration from onViewCreated, so a recreated view
        // does not get them twice.
        bannerPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        adListView.removeItemDecoration(divider)
        adListView.removeOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        if (::presenter.isInitialized) {
            getPresenter()
        }
    }

    override fun onResume() {
        super.onResume()

        val tracker = VelleZoSdk.scheduler
        // Clears the visit data that openDetailPage and the video path set before leaving.
        tracker.visitId = null
        tracker.tabSlug = null
        tracker.tagSlug = null
        // Reloads the list on every resume, once a presenter is set.
        if (::presenter.isInitialized) {
            (presenter as AdListPresenter).loadListEntity()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels running coroutines but keeps the job, so the scope stays usable after a restart.
        // Clearing the disposables likewise keeps the container reusable.
        scopeJob?.let { it.cancelChildren() }
        disposables?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBar = view.findViewById(R.id.app_bar)
        adListView = view.findViewById(R.id.adListView)

        // This is an anonymous LinearLayoutManager subclass; trackVisibleItems casts it back to
        // LinearLayoutManager.
        adListView.layoutManager = object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {}
        adListView.addOnScrollListener(scrollListener)
        adListView.adapter = adapter as BrandItemAdapter
        adListView.itemAnimator = null

        // Dividers are added only in list feed mode.
        if (VelleZoSdk.browserParams.feedType == FeedType.List) {
            adListView.addItemDecoration(divider)
        }

        // The banner view may be missing from the layout. bannerPager then stays null, and every
        // later pager call is skipped.
        bannerPager = view.findViewById<ViewPager2>(R.id.banner)?.also { pager ->
            val cornerRadius = com.facebook.appevents.g_2.t(requireContext(), 8)
            pager.clipToOutline = true
            pager.outlineProvider = RoundedOutlineProvider(cornerRadius, 1)
            pager.adapter = bannerAdapter as BannerAdapter
            pager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Records a new visit id plus the presenter's tab and tag slugs, then opens the url.
     * DeepLinkRouter gets the first chance, and a plain ACTION_VIEW intent is the fallback.
     */
    fun openDetailPage(url: String?, title: String?, from: String?) {
        val tracker = VelleZoSdk.scheduler
        val tabSlug = (presenter as AdListPresenter).tabSlug
        val tagSlug = (presenter as AdListPresenter).tagSlug
        tracker.visitId = ListTracker.newVisitId()
        tracker.tabSlug = tabSlug
        tracker.tagSlug = tagSlug

        val context = requireContext()
        val intent = DeepLinkRouter.resolveIntent(context, Uri.parse(url))
            ?: Intent(Intent.ACTION_VIEW, Uri.parse(url))

        intent.putExtra("title", title)
        intent.putExtra("from", from)

        // A missing handler is logged and swallowed, so the visit data stays set until the next
        // onResume.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            com.bumptech.glide.b_2.q("Failed to open detail page")
            e.printStackTrace()
        }
    }

    /**
     * Logs a view for every ad-bearing item between the first and last visible positions. It
     * returns early when the list has no children. Any exception, such as an out-of-range
     * position, only stops the logging.
     */
    fun trackVisibleItems() {
        try {
            if (adListView.childCount == 0) return
            val layoutManager = adListView.layoutManager as LinearLayoutManager
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            for (i in firstVisible..lastVisible) {
                when (val item = (adapter as BrandItemAdapter).getItem(i)) {
                    is BrandItemType.FeedType -> (presenter as AdListPresenter).logAdView(item.ad)
                    is BrandItemType.ListType -> (presenter as AdListPresenter).logAdView(item.ad)
                    is BrandItemType.BrandList -> (presenter as AdListPresenter).logAdView(item.ad)
                    else -> {}
                }
            }
        } catch (_: Exception) {}
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logging happens only when the fragment is both visible and resumed.
        if (isVisibleToUser && isResumed) {
            trackVisibleItems()
        }
    }
}
