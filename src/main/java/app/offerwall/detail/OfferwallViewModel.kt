/*
 * Holds the ad shown on a detail screen and a one-shot stream of view effects, both read by that
 * screen. loadAd prefers a video ad stored in the saved state and removes it so it is used once.
 * Otherwise it asks the repository, whose answer arrives through AdLoadCallback. Effects reach the
 * channel from viewModelScope coroutines, and receiveAsFlow hands each one to a single collector.
 * Rx subscriptions added to disposables are cleared with the view model.
 */
package app.offerwall.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.toAd
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import reward.RewardProvider

abstract class OfferwallViewModel(
    private val adRepository: AdRepository,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val disposables = CompositeDisposable()

    val adId = savedStateHandle.get<Int>("adId") ?: 0

    val _uiState = MutableStateFlow<Ad?>(null)
    val uiState: StateFlow<Ad?> = _uiState.asStateFlow()

    val _events = Channel<ViewEffect>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    final override fun onCleared() {
        disposables.clear()
    }

    fun showLoading() = emitEffect(ShowLoading)

    fun loadAd() {
        emitEffect(ClearError)
        savedStateHandle.get<AOVideoAd>("videoAdData")?.let { videoAd ->
            showLoading()
            _uiState.value = videoAd.toAd()
            savedStateHandle["videoAdData"] = null
        } ?: adRepository.getAd(adId, savedStateHandle["from"] ?: "ad_list", AdLoadCallback(this))
    }

    /**
     * Launching lets non-suspending callers, such as repository and Rx callbacks, emit effects;
     * pending sends are cancelled with viewModelScope.
     */
    fun emitEffect(effect: ViewEffect) {
        viewModelScope.launch {
            emitEffectSuspend(effect)
        }
    }

    fun refresh() {
        savedStateHandle["from"] = "refresh"
    }

    fun postError(error: ErrorType) {
        var message = error.message
        // For ALREADY_DONE the message is a format string filled with the reward type's name, or a
        // fixed default label when the ad, its reward type id or the type is missing.
        if (error == ErrorType.ALREADY_DONE) {
            message = message.format(
                uiState.value?.rewardTypeId?.let { id -> RewardProvider.getRewardType(id)?.name } ?: "리워드"
            )
        }
        emitEffect(ShowDialog(message))
    }
}
