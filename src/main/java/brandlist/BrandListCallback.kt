/*
 * Handles two kinds of events for a BrandListFragment, chosen by kind. Kind 0 takes its argument
 * as a timer tick and moves the banner pager one page forward, wrapping to zero at the end. Any
 * other kind takes its argument as an Ad and records a new visit id and the presenter's tab and
 * tag slugs on the shared tracker. It then opens a video screen or the ad's detail page.
 */
package brandlist

import app.dispatch2.AdListPresenter
import app.dispatch2.BannerAdapter
import co.vellezo.offerwall.data.Ad

class BrandListCallback(
    private val target: BrandListFragment,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                // The cast only checks that the argument is a Long tick. Its value is unused,
                // because each tick moves exactly one page.
                arg as Long
                target.bannerPager?.let { pager ->
                    val current = pager.currentItem
                    val count = (target.bannerAdapter as BannerAdapter).itemCount
                    // Example: with 5 banners, current 4 gives next 0 and current 2 gives 3.
                    val next = (current + 1).let { if (it >= count) 0 else it }
                    // With a single banner, next wraps back to 0, which equals current, so the
                    // pager is not touched.
                    if (current != next) {
                        target.bannerPager?.let {
                            com.moloco.sdk.internal.publisher.h0_2.I(it, next)
                        }
                    }
                }
            }
            else -> {
                val ad = arg as Ad
                val videoDetail = ad.adDetailVideo
                // Ads with video detail take the video path and return early. Other ads fall
                // through to openDetailPage, which sets the same tracker fields itself.
                if (videoDetail != null) {
                    val adId = ad.id
                    val videoType = videoDetail.orientation.name
                    val tracker = co.vellezo.offerwall.VelleZoSdk.scheduler
                    val tabSlug = (target.getPresenter() as AdListPresenter).tabSlug
                    val tagSlug = (target.getPresenter() as AdListPresenter).tagSlug
                    // The tracker is filled before the activity starts. The fragment's onResume
                    // clears these fields again.
                    tracker.visitId = co.vellezo.offerwall.ListTracker.newVisitId()
                    tracker.tabSlug = tabSlug
                    tracker.tagSlug = tagSlug
                    val context = target.requireContext()

                    val intent = com.bumptech.glide.c_2.x(context, adId, "ad_list", videoType, null)
                    target.startActivity(intent)
                    return
                }
                target.openDetailPage(ad.viewUrl, ad.titleBar, null)
            }
        }
    }
}
