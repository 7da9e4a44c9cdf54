package app.dispatch2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b0_2

import app.messaging.DispatchTask
import brandlist.BrandListFragment

/**
 * target's type follows kind: 0 is OfferwallFragment, 1 is b0_2, 2 is BrandListFragment. Other
 * kinds do nothing, and a mismatched pair fails the cast on the first callback.
 */
class RecyclerScrollListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> run {
                val fragment = target as OfferwallFragment
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, and posting runs the task after this
                // callback returns.
                if (newState == 0) {
                    recyclerView.post(TaskRunner(fragment, 0))
                    if (fragment.scrollToTopPending) {
                        // The flag is cleared first, so each pending request acts on a single idle
                        // state.
                        fragment.scrollToTopPending = false
                        fragment.appBarLayout.d(true, true, true)
                    }
                }
            }
            2 -> run {
                val fragment = target as BrandListFragment
                if (newState == 0) {
                    recyclerView.post(DispatchTask(fragment, 5))
                    if (fragment.scrollToTopPending) {
                        fragment.scrollToTopPending = false
                        fragment.appBar.d(true, true, true)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> run {
                val scroller = target as b0_2
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val minimumRange = scroller.a
                val verticalRange = scroller.s.computeVerticalScrollRange()
                val verticalExtent = scroller.r
                // An axis counts only if its content exceeds the extent and the extent is at least
                // a. Both flags are recomputed on every scroll.
                scroller.t = verticalRange - verticalExtent > 0 && verticalExtent >= minimumRange
                val horizontalRange = scroller.s.computeHorizontalScrollRange()
                val horizontalExtent = scroller.q
                scroller.u = horizontalRange - horizontalExtent > 0 && horizontalExtent >= minimumRange

                if (scroller.t || scroller.u) {

                    if (scroller.t) {
                        // Example: r = 500, offset 250 and range 2000 give l = 500 * (250 + 250) /
                        // 2000 = 125 and k = 500 * 500 / 2000 = 125, never more than r.
                        scroller.l = (verticalExtent * (verticalExtent / 2f + verticalOffset) / verticalRange).toInt()
                        scroller.k = verticalExtent.coerceAtMost(verticalExtent * verticalExtent / verticalRange)
                    }

                    if (scroller.u) {
                        scroller.o = (horizontalExtent * (horizontalExtent / 2f + horizontalOffset) / horizontalRange).toInt()
                        scroller.n = horizontalExtent.coerceAtMost(horizontalExtent * horizontalExtent / horizontalRange)
                    }

                    if (scroller.v == 0 || scroller.v == 1) {
                        scroller.d(1) // 显示scrollBar
                    }

                } else if (scroller.v != 0) {
                    scroller.d(0) // 隐藏scrollBar
                }
            }
        }
    }
}
