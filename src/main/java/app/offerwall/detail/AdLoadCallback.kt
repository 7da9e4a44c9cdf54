/*
 * Turns the result of an ad request into view model effects. Both callbacks first emit a loading
 * effect. A loaded ad whose id matches the view model's adId becomes the UI state, and an ad with
 * a different id yields NoAd plus VideoAdNotSupport. On failure, a dialog appears only when the
 * error is an HttpException whose error body parses into a VellezoError; every other failure emits
 * NoAd.
 */
package app.offerwall.detail

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

internal class AdLoadCallback(private val viewModel: OfferwallViewModel) : AdDataSource.GetAdCallback {

    override fun onAdLoaded(ad: Ad?) {
        viewModel.showLoading()
        if (ad == null) {
            return viewModel.emitEffect(NoAd)
        }
        if (ad.id == viewModel.adId) {
            viewModel.emitEffect(ShowContent)
            // only sets the ad when none is shown yet
            viewModel._uiState.compareAndSet(null, ad)
        } else {
            viewModel.emitEffect(NoAd)
            viewModel.emitEffect(VideoAdNotSupport())
        }
    }

    override fun onDataNotAvailable(throwable: Throwable) {
        viewModel.showLoading()
        if (throwable is HttpException) {
            try {
                val errorBody = throwable.response()?.errorBody()?.string()
                // Gson returns null for a null or empty body, and that null falls through to NoAd
                // below.
                val error = GsonBuilder().create().fromJson(errorBody, VellezoError::class.java)
                if (error != null) {
                    viewModel.emitEffect(ShowDialog(error.message))
                } else {
                    viewModel.emitEffect(NoAd)
                }
            } catch (exception: IOException) {
                // the error body could not be read; no dialog is shown
                viewModel.emitEffect(NoAd)
            } catch (exception: JsonParseException) {
                viewModel.emitEffect(NoAd)
            }
        } else {
            viewModel.emitEffect(NoAd)
        }
    }
}
