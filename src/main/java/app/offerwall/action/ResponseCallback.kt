package app.offerwall.action

import android.content.Intent
import android.net.Uri
import app.dispatch2.OfferwallFragment
import app.offerwall.routing.DeepLinkRouter
import brandlist.BrandListFragment
import co.vellezo.offerwall.data.BannerEntity

/**
 * A banner pager's click handler: told the banner and its index, the list page opens the banner's
 * landing (kind 17 through the brand list's detail page, kind 4 from the older list fragment).
 */
class ResponseCallback(private val owner: Any, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(banner: Any?, index: Any?): Any? {
        val landingUrl = (banner as BannerEntity).landingUrl
        when (kind) {
            4 -> {
                val fragment = owner as OfferwallFragment
                val uri = Uri.parse(landingUrl)
                fragment.startActivity(DeepLinkRouter.resolveIntent(fragment.requireContext(), uri) ?: Intent(Intent.ACTION_VIEW, uri))
            }
            else -> (owner as BrandListFragment).openDetailPage(landingUrl, null, "banner")
        }
        return Unit
    }
}
