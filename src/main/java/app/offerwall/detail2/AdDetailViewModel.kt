package app.offerwall.detail2

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.handlers.ResponseTransformer
import app.network.api.OfwServices
import io.reactivex.disposables.CompositeDisposable
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 광고 상세 화면의 상태와 이벤트를 관리한다.
 */
class AdDetailViewModel(
	savedStateHandle: SavedStateHandle,
) : ViewModel() {
	val disposables = CompositeDisposable()

	/**
	 * These are null when the saved state lacks the key.
	 */
	val tabSlug: String? = savedStateHandle["tabSlug"]
	val tagSlug: String? = savedStateHandle["tagSlug"]
	val adId: Int? = savedStateHandle["adId"]
	val keepParent: Boolean? = savedStateHandle["keepParent"]

	// 딥링크로 조회한 광고.
	val mutableAdState = MutableStateFlow<Ad?>(null)
	val adState: StateFlow<Ad?> = mutableAdState.asStateFlow()

	// 화면으로 전달되는 일회성 이벤트.
	val unavailableEvents = MutableSharedFlow<String>()
	val unavailableEventsFlow = unavailableEvents.asSharedFlow()
	val toastEvents = MutableSharedFlow<String>()
	val toastEventsFlow = toastEvents.asSharedFlow()
	val refreshEvents = MutableSharedFlow<Unit>()
	val refreshEventsFlow = refreshEvents.asSharedFlow()

	/**
	 * The screen AOShowActivity opens: the fetched ad's detail, or the list when there is no ad to
	 * fetch.
	 */
	val uiState: Flow<Intent?> = merge(
		adState.map { ad -> ad?.let { detailIntent(it) } },
		refreshEventsFlow.map { listIntent() },
	)
	val errorMessages: Flow<String> = unavailableEventsFlow
	val toastMessages: Flow<String> = toastEventsFlow

	/** AOShowActivity only passes on to the next screen, so it closes once that one is open. */
	val closeEvents: Flow<Unit> = uiState.filterNotNull().map { }

	/** Brings the stored user values into the SDK, then fetches the ad or asks for the list. */
	suspend fun load() = UserInfoSyncLauncher(this).run()

	/** A video ad opens its video detail, any other ad the detail screen. */
	private fun detailIntent(ad: Ad): Intent = ad.adDetailVideo?.let {
		com.bumptech.glide.c_2.x(VelleZoSdk.getApplicationContext()!!, ad.id, "deeplink", it.orientation.name, null)
	} ?: Intent().setClassName(VelleZoSdk.getApplicationContext()!!, "co.vellezo.offerwall.ui.activity.OfwDetailActivity").putExtra("AD_ID", ad.id)

	private fun listIntent(): Intent =
		Intent().setClassName(VelleZoSdk.getApplicationContext()!!, "co.vellezo.offerwall.ui.activity.OfwListActivity").apply {
			addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
			tabSlug?.let { putExtra("EXTRA_TAB_SLUG", it) }
			tagSlug?.let { putExtra("EXTRA_TAG_SLUG", it) }
		}

	/**
	 * Disposing here stops pending ad requests from delivering after clearing.
	 */
	override fun onCleared() = disposables.clear()

	fun fetchDeeplink() {
		// Without an ad id this does nothing.
		val id = adId ?: return

		val single = OfwServices.api().getAd(id, "deeplink").compose(ResponseTransformer(18))

		// Success and failure both use AdClickHandler, told apart by kind 0 and 1.
		val disposable = single.subscribe(AdClickHandler(this, 0), AdClickHandler(this, 1))
		disposables.add(disposable)
	}
}
