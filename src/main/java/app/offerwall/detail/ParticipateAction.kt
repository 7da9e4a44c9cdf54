package app.offerwall.detail

import app.api.ApiClient
import co.vellezo.offerwall.b_2
import co.vellezo.offerwall.data.Ad

/**
 * Does nothing until an ad is loaded; checks run in order and the first match wins.
 */
internal fun AbstractVideoDetailFragment.participateOrRedirect() {
    with(viewModel) {
        val ad = uiState.value ?: return
        when {
            ad.isCompleted -> {
                postError(ErrorType.ALREADY_DONE)
            }
            ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP -> {
                postError(ErrorType.EXCEED_TIME_CAP)
            }
            // Install ads are blocked when the package check returns true.
            ad.isCostPerInstall && b_2.g(ad.packageName!!) -> {
                postError(ErrorType.ALREADY_INSTALLED)
            }
            else -> {
                emitEffect(ClearError)
                // Kept in disposables so onCleared disposes it; missing routes get their own
                // error, other failures the generic view error.
                ApiClient.participateObservable(adId).subscribe(
                    { result ->
                        emitEffect(OpenLanding(ad, result))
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
