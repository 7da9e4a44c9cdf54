/*
 * Pauses and resumes the landscape fragment's player as the scroll view moves it in and out of
 * view. It compares the on-screen share of the player's height with 70%, and uses the shared flag
 * so that each pause or resume is issued only once per crossing.
 */
package app.offerwall.detail

import android.graphics.Rect
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class VideoScrollListener(
    private val fragment: LandscapeVideoDetailFragment,
    private val isPaused: Ref.BooleanRef,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val playerView = fragment.getPlayerView() ?: return
        val scrollBounds = Rect()
        // Nothing changes when the player has no on-screen area, so the flag keeps its last state.
        if (fragment.run { playerView.getGlobalVisibleRect(scrollBounds) }) {
            // For example, a 400 px player with 260 px visible gives 0.65, which pauses it. With
            // 300 px visible it gives 0.75, which resumes it if it was paused here.
            val percent = scrollBounds.height().toFloat() / playerView.height
            if (percent < 0.7f && !isPaused.element) {
                playerView.pausePlayback()
                isPaused.element = true
            } else if (percent >= 0.7f && isPaused.element) {
                playerView.resumePlayback()
                isPaused.element = false
            }
        }
    }
}
