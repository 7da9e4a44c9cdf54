package app.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import a0.SwitchedFunction1
import pq.CallbackDispatcher
import app.handlers.ResponseTransformer
import app.network.api.OfwServices
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

/**
 * Loads one ad into its detail screen and takes part in it when the screen asks.
 */
class DetailPresenter(
    val adId: Int,
    val repository: AdRepository,
    val view: InAppConfig,
    val context: Context,
    val initialReason: String?,
) : BrandAdapter {
    var isLoading = false
    var isStarted = false
    var delayCpcData: AODelayCpcData? = null
    val disposables = CompositeDisposable()

    /** A completed install postback changes the ad's state, so the ad is loaded again. */
    val postbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            load("refresh")
        }
    }

    init {
        view.setPresenter(this)
    }

    fun load(reason: String) {
        isLoading = true
        view.setLoadingIndicator(true)
        repository.getAd(adId, reason, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                isLoading = false
                view.setLoadingIndicator(false)
                if (ad != null) view.showAd(ad)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                isLoading = false
                view.setLoadingIndicator(false)
                showFailure(throwable)
            }
        })
    }

    /**
     * Takes part in [ad] unless it is done, out of stock, or a CPI ad whose app is already
     * installed; the server's answer opens the landing (SwitchedFunction1's last branch).
     */
    fun participate(ad: Ad?) {
        ad ?: return
        when {
            ad.isCompleted -> view.showParticipationStatus(ParticipationStatus.ALREADY_DONE)
            ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP -> view.showParticipationStatus(ParticipationStatus.EXCEED_TIME_CAP)
            ad.isCostPerInstall && VelleZoSdk.isPackageInstalled(ad.packageName!!) ->
                view.showParticipationStatus(ParticipationStatus.ALREADY_INSTALLED)
            else -> {
                isLoading = true
                view.setLoadingIndicator(true)
                disposables.add(
                    OfwServices.api().participate(ad.id)
                        .compose(ResponseTransformer(17))
                        .subscribe(CallbackDispatcher(SwitchedFunction1(28, this, ad), 28), CallbackDispatcher({ error: Any? ->
                            isLoading = false
                            view.setLoadingIndicator(false)
                            showFailure(error as Throwable)
                        }, 29))
                )
            }
        }
    }

    /** A 4xx answer carries the server's message; any other failure offers a retry. */
    fun showFailure(throwable: Throwable) {
        val body = (throwable as? HttpException)?.takeIf { it.code() / 100 == 4 }?.response()?.errorBody()?.string()
        if (body != null) {
            // An empty or malformed body shows the default VellezoError message.
            val error = try {
                GsonBuilder().create().fromJson(body, VellezoError::class.java)
            } catch (e: JsonParseException) {
                null
            }
            view.onError(error ?: VellezoError())
        } else {
            (view as DetailFragment).showRetryView()
        }
    }
}
