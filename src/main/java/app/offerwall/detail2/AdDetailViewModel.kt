package app.offerwall.detail2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.offerwall.api.AdApiClient
import co.vellezo.offerwall.data.Ad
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
	val disposables = rs.a_2(0)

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
	 * Disposing here stops pending ad requests from delivering after clearing.
	 */
	override fun onCleared() = disposables.b()

	fun fetchDeeplink() {
		// Without an ad id this does nothing.
		val id = adId ?: return

		val single = AdApiClient.getAd(id, "deeplink")

		// Success and failure both use AdClickHandler, told apart by kind 0 and 1.
		val disposable = single.subscribe(AdClickHandler(this, 0), AdClickHandler(this, 1))
		disposables.a(disposable)
	}
}
