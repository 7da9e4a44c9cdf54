/*
 * Carries out one-shot view effects on an AbstractVideoDetailFragment. collectBlock makes a new
 * instance for each effect, so the only state is the fragment. Effects adjust the title or loading
 * indicator, swap the retry view held in fragment.dialog, start landing or detail activities, or
 * show an alert.
 */
package app.offerwall.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.vellezo.offerwall.VelleZoSdk as VellezoSdk
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import com.facebook.appevents.i_2
import app.offerwall.routing.DeepLinkRouter
import app.support.RetryLayout

class VideoDetailStateCollector(private val fragment: AbstractVideoDetailFragment) {

    fun handle(state: ViewEffect) {
        when (state) {
            is ResetTitle -> {
                fragment.setTitleBarText("")
            }
            is ShowLoading -> {
                fragment.setLoadingIndicator(true)
            }
            is HideLoading -> {
                fragment.hideLoadingIndicator()
            }
            is ShowRetry -> {
                // Any earlier retry view is hidden and dropped before a new one is made.
                fragment.dialog?.isVisible = false
                fragment.dialog = null

                // Without a context no retry view is shown. Otherwise the class in
                // VellezoSdk.networkErrorViewClass is built by reflection; it must have a
                // (Context) constructor and be a RetryLayout, or this throws.
                fragment.context?.let { context ->
                    val layout = VellezoSdk.networkErrorViewClass
                        .getDeclaredConstructor(Context::class.java)
                        .newInstance(context) as RetryLayout
                    // Retrying refreshes and then loads the ad, the same order AdResultHandler
                    // uses.
                    layout.setOnRetryListener { fragment.getViewModel().refresh(); fragment.getViewModel().loadAd() }
                    fragment.dialog = layout

                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The view fills its parent, and the fragment's root view must be a ViewGroup
                    // to hold it.
                    fragment.dialog?.layoutParams = params

                    (fragment.view as ViewGroup).addView(fragment.dialog)
                }
            }
            is HideRetry -> {
                fragment.dialog?.isVisible = false
                fragment.dialog = null
            }
            is InAppLanding -> {
                val url = state.landingUrl
                val title = state.title
                fragment.startActivity(i_2.q(fragment.requireContext(), url, title))
            }
            is Landing -> {
                val url = state.landingUrl
                DeepLinkRouter.startIntentSafely(
                    fragment.requireContext(),
                    DeepLinkRouter.resolveIntent(fragment.requireContext(), Uri.parse(url))
                )
            }
            is OpenDetail -> {
                fragment.startActivity(
                    Intent(fragment.context, OfwDetailActivity::class.java).apply {
                        // CLEAR_TOP reuses an OfwDetailActivity already in the task and closes the
                        // activities above it.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        putExtra("AD_ID", state.adId)
                    }
                )
            }
            is ShowDialog -> {
                fragment.showAlert(state.message)
            }
            is ShowATTDialog -> {
                fragment.showAlert(state.message)
            }
        }
    }
}
