/*
 * A callback whose meaning depends on a branch code and an untyped target. Branch 0 asks an
 * OfferViewModel to open the detail for adId, and branch 1 splices a collection into a list. Any
 * other branch starts OfwDetailActivity from the DetailPresenter's DetailFragment. The casts of p1
 * and target throw ClassCastException when they do not match the branch.
 */
package app.offerwall.detail

import android.content.Intent
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import app.detail.DetailFragment
import app.detail.DetailPresenter

class DetailNavigationCallback : Function1<Any?, Any> {
    private val adId: Int
    private val branch: Int
    private val target: Any?

    constructor(adId: Int, collection: Collection<*>) {
        this.adId = adId
        this.branch = 1
        this.target = collection
    }

    constructor(adId: Int, branch: Int, target: Any?) {
        this.adId = adId
        this.branch = branch
        this.target = target
    }

    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> {
                val throwable = p1 as Throwable
                val viewModel = target as OfferViewModel
                viewModel.emitEffect(OpenDetail(adId))
                return Unit
            }
            1 -> {
                val items = p1 as MutableList<Any?>
                val videoOffersCollection = target as Collection<Any?>

                // Here adId is an insertion index: items [a, b, c] with adId 1 and collection [x,
                // y] become [a, x, y, b, c]. An index past items.size throws, and the Boolean from
                // addAll is returned.
                return items.addAll(adId, videoOffersCollection)
            }
            else -> {
                val throwable = p1 as Throwable
                val detailFragment = (target as DetailPresenter).view as DetailFragment

                detailFragment.startActivity(
                    Intent(detailFragment.context, OfwDetailActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        putExtra("AD_ID", adId)
                    }
                )
                return Unit
            }
        }
    }
}
