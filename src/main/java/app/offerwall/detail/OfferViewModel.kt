package app.offerwall.detail

import androidx.lifecycle.SavedStateHandle
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OfferViewModel(
    adRepository: AdRepository,
    savedStateHandle: SavedStateHandle,
    val trackingRepository: TrackingRepository
) : OfferwallViewModel(adRepository, savedStateHandle){
    /**
     * Seconds left; runCountdown lowers it by one and stops at zero.
     */
    val remainingSeconds = MutableStateFlow(0)
    private var countdownJob: Job? = null
    /**
     * Set by the first runCountdown call and never cleared.
     */
    var started = false
    /**
     * Read-only view for observers; writes go through remainingSeconds.
     */
    val remainingFlow = remainingSeconds.asStateFlow()
    var pendingUrl: String? = null

    fun hideLoading() = emitEffect(HideLoading)

    /** The screen's state from its ad: loading until the ad is there. */
    val uiStateFlow: StateFlow<UiState> = uiState
        .map { ad -> if (ad == null) Loading else Loaded(ad.viewItemsInfo?.titleBar, ad) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Loading)

    /**
     * A tap on the call to action counts down its wait (at least a second); the fragment's
     * participation loop takes part as the count nears its end.
     */
    fun dispatch(event: DispatchEvent) {
        when (event) {
            is DispatchEvent.ParticipateFromCtaButton -> {
                countdownJob?.cancel()
                remainingSeconds.value = maxOf(uiState.value?.adDetailVideo?.callToActionEnableWaitTime ?: 0, 1)
                countdownJob = viewModelScope.launch { runCountdown(this, this@OfferViewModel) }
            }
        }
    }

    /** Opens a landing or another screen through the fragment. */
    fun navigate(event: DetailEvent) = emitEffect(event)
}
