/*
 * Builds the ad list for one tab. refreshAds filters the stored ads by tab and tag, sorts them,
 * finds any brand banner and hands the result to the bound view. tabSlug must be set before
 * refreshAds, logAdView or loadListEntity run, because getTabSlug throws while it is null. When
 * listPager is set, it must be an OfferListFragment whose presenter is an OfferListPresenter,
 * because the tab list and the impression map are read from that presenter.
 */
package app.dispatch2

import app.common.SwitchLambda
import offerwall.sort.AdComparator
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdListDisplayType
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdRepository
import org.json.JSONObject

class AdListPresenter(
    val repository: AdRepository,
    val view: BrandBannerBinder
) : AdListContract {

    @JvmField
    var tabSlug: String? = null
    var listPager: app.offerwall.pager.OfferListView? = null

    var ads: List<Ad>? = null
    var sortedAds: ArrayList<Ad>? = null
    var tags: List<*>? = null
    var tagList: List<Tag>? = null
    var page = 0
    /**
     * Starts at "all", which selects a tag whose slug is "all" if tagList has one; the tag filter
     * then keeps every ad.
     */
    var tagSlug = "all"
    var sortType = Ad.SortType.RECOMMAND

    val recommendSorter: AdComparator = AdComparator(1)
    val recentSorter: AdComparator = AdComparator(2)
    val bigSorter: AdComparator = AdComparator(3)
    val smallSorter: AdComparator = AdComparator(4)
    val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    override fun refreshAds() {
        // A null ads list is treated as empty, so the view is still bound with an empty list.
        val ads = this.ads ?: emptyList()

        var ads2: List<Ad> = ads

        val pager: app.offerwall.pager.OfferListView? = listPager
        val tabs: List<Tab>? = if (pager != null) {
            ((pager as app.offerwall.pager.OfferListFragment).presenter as app.offerwall.pager.OfferListPresenter).tabs
        } else {
            null
        }
        // True when there is no pager, no tab list, or any tab count other than one.
        val notSingleTab = (tabs == null || tabs.size != 1)

        // With several tabs, or none known, the "all" tab keeps only ads flagged for it;
        // getTabSlug is called only when the first test passes.
        if (notSingleTab && getTabSlug() == "all") {
            val filtered = ArrayList<Ad>()
            for (ad in ads) {
                if (ad.showOnAllTab()) {
                    filtered.add(ad)
                }
            }
            ads2 = filtered
        }

        // Picks the first tag whose slug matches tagSlug; if none matches, the tag filter below is
        // skipped and all ads pass.
        var selectedTag: Tag? = null
        val tagList: List<Tag>? = this.tagList
        if (tagList != null) {
            val tagIterator = tagList.iterator()

            while (tagIterator.hasNext()) {
                val tag = tagIterator.next()
                if (tag.slug == tagSlug) {
                    selectedTag = tag
                    break
                }
            }

        }

        if (selectedTag != null) {
            val filtered = ArrayList<Ad>()
            val adIterator = ads2.iterator()

            while (adIterator.hasNext()) {
                val ad = adIterator.next()
                // A selected tag with slug "all" keeps every ad; any other tag keeps the ads whose
                // tagIds contain its id.
                if (selectedTag.slug == "all" || ad.tagIds.contains(selectedTag.id)) {
                    filtered.add(ad)
                }
            }

            ads2 = filtered
        }

        val singleTabPager = listPager
        if (singleTabPager != null) {
            val pagerTabs: List<Tab>? =
                ((singleTabPager as app.offerwall.pager.OfferListFragment).presenter as app.offerwall.pager.OfferListPresenter).tabs
            // With exactly one tab, the showOnAllTab filter depends on tagSlug instead of the tab
            // slug; it never runs together with the earlier filter, since the two need different
            // tab counts.
            if (pagerTabs != null && pagerTabs.size == 1 && tagSlug == "all") {
                val filtered: ArrayList<Ad> = ArrayList()
                val adIterator = ads2.iterator()

                while (adIterator.hasNext()) {
                    val ad = adIterator.next()
                    if (ad.showOnAllTab()) {
                        filtered.add(ad)
                    }
                }

                ads2 = filtered
            }
        }

        var brandBanner: BrandBannerEntity? = null
        val bannerPager = listPager
        if (bannerPager != null) {
            val pagerTabs: List<Tab>? =
                ((bannerPager as app.offerwall.pager.OfferListFragment).presenter as app.offerwall.pager.OfferListPresenter).tabs
            if (pagerTabs != null) {
                // The banner comes from the first tab that matches the current tab slug and is
                // displayed as BRAND; otherwise it stays null.
                val brandTab = pagerTabs.firstOrNull { tab ->
                    tab.slug == this.getTabSlug() &&
                            tab.adListDisplayTypeId == AdListDisplayType.BRAND
                }
                brandBanner = brandTab?.viewItems?.toBrandBannerEntity()
            }
        }

        val sorter: AdComparator
        if (sortType === Ad.SortType.RECOMMAND) {
            sorter = recommendSorter
        } else if (sortType === Ad.SortType.RECENT) {
            sorter = recentSorter
        } else if (sortType === Ad.SortType.BIG) {
            sorter = bigSorter
        } else {
            if (sortType !== Ad.SortType.SMALL) {
                throw NoWhenBranchMatchedException()
            }

            sorter = smallSorter
        }

        // The output is ordered by group first: open attendable ads, then open ads that cannot be
        // attended, then completed ads, each group sorted on its own. For example, completed A,
        // attendable B and unattendable C give B, C, A whatever the comparator says.
        val attendableAds = ArrayList<Ad>()
        for (ad in ads2) {
            if (!ad.isCompleted && ad.isAttendable) {
                attendableAds.add(ad)
            }
        }

        val sorted: ArrayList<Ad> = ArrayList()
        sorted.addAll(attendableAds.sortedWith(sorter))
        val unattendableAds = ArrayList<Ad>()
        for (ad in ads2) {
            if (!ad.isCompleted && !ad.isAttendable) {
                unattendableAds.add(ad)
            }
        }

        sorted.addAll(unattendableAds.sortedWith(sorter))
        sorted.addAll(
            ArrayList<Ad>().apply {
                for (ad in ads2) {
                    if (ad.isCompleted) {
                        this.add(ad)
                    }
                }
            }.sortedWith(sorter)
        )
        sortedAds = sorted

        view.bindBanners(sorted, this.tagList, this.tags ?: emptyList<Any>(), brandBanner)
    }

    override fun getTabSlug(): String {
        return tabSlug
            ?: throw UninitializedPropertyAccessException("lateinit property tabSlug has not been initialized")
    }

    fun logAdView(ad: Ad) {
        // listPager must be set here: with null, the cast to the non-null OfferListPresenter
        // throws.
        val pager = listPager
        val presenter = (if (pager != null) {
            (pager as app.offerwall.pager.OfferListFragment).presenter
        } else {
            null
        }) as app.offerwall.pager.OfferListPresenter
        val tabSlug = getTabSlug()
        val tagSlug = this.tagSlug
        // The key joins the tab slug, tag slug and ad id, e.g.
        // "tab_slug:all;tag_slug:games;id:42", so each ad is recorded once per tab and tag pair.
        val content =
            "tab_slug:" + tabSlug + ";tag_slug:" + tagSlug + ";id:" + ad.id

        val impressions = presenter.trackedAds
        // Only the first view for a key stores a payload; later calls leave the map unchanged.
        if (!impressions.containsKey(content)) {
            val payload = JSONObject()
            payload.put("id", ad.id)
            payload.put("tab_slug", tabSlug)
            payload.put("tag_slug", tagSlug)
            impressions[content] = payload
        }

    }

    fun loadListEntity() {
        // Errors go to DispatchCallback(0), which passes them to ErrorOrRefreshHandler.LOG_ERROR.
        val subscription =
            repository.getListEntity(getTabSlug())
                .subscribe(pq.CallbackDispatcher(SwitchLambda(this, 2), 4), DispatchCallback(0))

        disposables.add(subscription)
    }
}
