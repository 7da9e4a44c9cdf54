package app.offerwall.detail

/**
 * The video detail screen's state: its ad loaded (with the title bar's text), loading, or failed.
 */
sealed interface UiState

data class Loaded(val title: String?, val ad: co.vellezo.offerwall.data.Ad) : UiState

object Loading : UiState

object Error : UiState
