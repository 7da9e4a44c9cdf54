/*
 * Decides what happens when a user joins the ad held in the view model, and supplies the owner
 * that scopes a detail fragment's view model. The ad is checked in order: completed, over its time
 * cap, then an install ad whose package is already present. The first match posts an error dialog.
 * Only when none match does it clear errors and call the participate API, passing the result to
 * SwitchedFunction1 and mapping failures to a route or view error.
 */
package app.offerwall.detail

import a0.SwitchedFunction1
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.handlers.ResponseTransformer
import app.network.api.OfwServices
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.data.Ad

internal fun AbstractVideoDetailFragment.participateOrRedirect() {
    with(getViewModel()) {
        // With no ad loaded yet, the tap does nothing.
        val ad = uiState.value ?: return
        when {
            ad.isCompleted -> {
                postError(ErrorType.ALREADY_DONE)
            }
            ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP -> {
                postError(ErrorType.EXCEED_TIME_CAP)
            }
            // Install ads must carry a package name, since !! throws when it is null.
            ad.isCostPerInstall && VelleZoSdk.isPackageInstalled(ad.packageName!!) -> {
                postError(ErrorType.ALREADY_INSTALLED)
            }
            else -> {
                emitEffect(ClearError)
                OfwServices.api().participate(adId).compose(ResponseTransformer(22)).subscribe(
                    { result ->
                        SwitchedFunction1(7, this, ad).invoke(result)
                    },
                    { throwable ->
                        if (throwable is NoRouteFoundException) {
                            postError(ErrorType.ROUTE_NOT_FOUND)
                        } else {
                            postError(ErrorType.VIEW)
                        }
                    }
                ).also { disposables.add(it) }
            }
        }
    }
}

/**
 * The owner of a video detail fragment's view model ([kind] 1): its activity, so the view model
 * outlives the fragment's view.
 */
class ParticipateAction(private val fragment: Fragment, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}
