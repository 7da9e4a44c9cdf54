/*
 * An abstract detail screen its presenter registers with, then feeds loaded ads, server errors and
 * refusals to take part.
 */
package app.detail

import android.view.View
import app.ui2.BaseOfferwallFragment
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError

/**
 * The ad detail screen as its presenter drives it.
 */
abstract class InAppConfig : BaseOfferwallFragment() {
    abstract fun setPresenter(p: BrandAdapter)

    abstract fun onError(errorResponse: VellezoError)

    abstract fun showAd(ad: Ad)

    abstract fun showParticipationStatus(type: ParticipationStatus)

    /**
     * Throws outside the fragment view's lifetime.
     */
    fun getContentView(): View = requireView()
}
