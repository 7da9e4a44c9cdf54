/*
 * Applies each UI state from the view model to the fragment until the collecting coroutine is
 * cancelled. The title and loading indicator follow the state, and Loaded or Loading hides and
 * drops any retry view held in fragment.dialog.
 */
package app.offerwall.detail

import androidx.core.view.isVisible

class UiStateCollector(private val fragment: AbstractVideoDetailFragment) {

    suspend fun collect() {
        fragment.getViewModel().uiStateFlow.collect { uiState ->
            when (uiState) {
                is Loaded -> {
                    fragment.showAd(uiState.ad)
                    fragment.setTitleBarText(uiState.title)
                    fragment.setLoadingIndicator(false)
                    fragment.dialog?.isVisible = false
                    fragment.dialog = null
                }
                is Loading -> {
                    fragment.setTitleBarText("")
                    fragment.setLoadingIndicator(true)
                    fragment.dialog?.isVisible = false
                    fragment.dialog = null
                }
                is Error -> {
                    // Error leaves any retry view in place.
                    fragment.setTitleBarText("")
                    fragment.setLoadingIndicator(false)
                }
            }
        }
    }
}
