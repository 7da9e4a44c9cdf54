/*
 * Turns the outcome of a child-ad lookup into view effects for the offer screen. The branch fixed
 * at construction decides whether the argument is a FindChildAdResult to open or a Throwable to
 * report. Failures with a 4xx HTTP status are read for an API error body, other failures ask for a
 * retry view, and every path returns Unit to fit the function type.
 */
package app.offerwall.detail

import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.FindChildAdResult
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

class AdResultHandler : Function1<Any?, Any> {
    private val viewModel: OfferViewModel
    private val branch: Int

    constructor(viewModel: OfferViewModel, branch: Int) {
        this.viewModel = viewModel
        this.branch = branch
    }

    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> {
                val findChildAdResult = p1 as FindChildAdResult
                viewModel.emitEffect(OpenDetail(findChildAdResult.adId))
                return Unit
            }
            else -> {
                val throwable = p1 as Throwable
                viewModel.showLoading()

                // Integer division picks the status class: 404 / 100 == 4, while 500 / 100 == 5
                // and non-HTTP errors fall through to ShowRetry.
                if (throwable is HttpException && throwable.code() / 100 == 4) {
                    var apiError = VellezoError()
                    throwable.response()?.let {
                        try {
                            val gson = GsonBuilder().create()
                            // With no error body, the default VellezoError message is shown.
                            val errorString = it.errorBody()?.string() ?: return@let
                            apiError = gson.fromJson(errorString, VellezoError::class.java) ?: return@let
                            // The reload runs only after a body has parsed; an unreadable or
                            // malformed body keeps the default error and skips the reload.
                            viewModel.refresh()
                            viewModel.loadAd()
                            // Code 35 shows the HTTP status message in its own dialog and returns
                            // before the generic ShowDialog below.
                            if (apiError.code == 35) {
                                viewModel.emitEffect(ShowATTDialog(throwable.message()))
                                return Unit
                            }
                        } catch (e: IOException) {
                            return@let
                        } catch (e: JsonParseException) {
                            return@let
                        }
                    }
                    viewModel.emitEffect(ShowDialog(apiError.message))
                } else {
                    viewModel.emitEffect(ShowRetry)
                }
                return Unit
            }
        }
    }
}
