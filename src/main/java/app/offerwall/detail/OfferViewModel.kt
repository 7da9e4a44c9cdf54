package app.offerwall.detail

import androidx.lifecycle.SavedStateHandle
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class OfferViewModel(
    adRepository: AdRepository,
    savedStateHandle: SavedStateHandle,
    private val trackingRepository: TrackingRepository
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

    /** Opens a landing or another screen through the fragment. */
    fun navigate(event: DetailEvent) = emitEffect(event)
}
