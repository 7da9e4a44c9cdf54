/*
 * Reacts to RecyclerView scroll events for three kinds of targets. For the two fragment kinds, it
 * waits for the list to stop and then posts a follow-up task and, if a scroll to top was
 * requested, calls the app bar's d once. For the FastScroller kind, it recomputes on every scroll
 * whether each axis needs a scrollbar and where its thumb sits, from the range, offset and extent,
 * then shows or hides the bar through setState.
 */
package app.dispatch2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.FastScroller

import app.messaging.DispatchTask
import brandlist.BrandListFragment

/**
 * target's type follows kind: 0 is OfferwallFragment, 1 is FastScroller, 2 is BrandListFragment. Other
 * kinds do nothing, and a mismatched pair fails the cast on the first callback.
 */
class RecyclerScrollListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> run {
                val fragment = target as OfferwallFragment
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling are ignored.
                if (newState == 0) {
                    // post queues the task on the view's message queue, so it runs after this
                    // callback returns.
                    recyclerView.post(TaskRunner(fragment, 0))
                    if (fragment.scrollToTopPending) {
                        // Clearing the flag first makes each request trigger the app bar call only
                        // once.
                        fragment.scrollToTopPending = false
                        fragment.appBarLayout.d(true, true, true)
                    }
                }
            }
            2 -> run {
                val fragment = target as BrandListFragment
                if (newState == 0) {
                    // Same flow as kind 0, but the queued work is DispatchTask kind 5 and the app
                    // bar is fragment.appBar.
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
                val scroller = target as FastScroller
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val minimumRange = scroller.scrollbarMinimumRange
                val verticalRange = scroller.recyclerView.computeVerticalScrollRange()
                val verticalExtent = scroller.recyclerViewHeight
                // An axis counts only if its content exceeds the extent and the extent is at least
                // scrollbarMinimumRange. Both flags are recomputed on every scroll.
                scroller.needVerticalScrollbar = verticalRange - verticalExtent > 0 && verticalExtent >= minimumRange
                val horizontalRange = scroller.recyclerView.computeHorizontalScrollRange()
                val horizontalExtent = scroller.recyclerViewWidth
                scroller.needHorizontalScrollbar = horizontalRange - horizontalExtent > 0 && horizontalExtent >= minimumRange

                if (scroller.needVerticalScrollbar || scroller.needHorizontalScrollbar) {

                    if (scroller.needVerticalScrollbar) {
                        // Example: recyclerViewHeight = 500, offset 250 and range 2000 give verticalThumbCenterY =
                        // 500 * (250 + 250) / 2000 = 125 and verticalThumbHeight = 500 * 500 / 2000 = 125,
                        // never more than recyclerViewHeight.
                        scroller.verticalThumbCenterY = (verticalExtent * (verticalExtent / 2f + verticalOffset) / verticalRange).toInt()
                        scroller.verticalThumbHeight = verticalExtent.coerceAtMost(verticalExtent * verticalExtent / verticalRange)
                    }

                    if (scroller.needHorizontalScrollbar) {
                        // Same formula as the vertical axis. Example: width 400, offset 0 and
                        // range 1600 give center 400 * 200 / 1600 = 50 and width 400 * 400 / 1600
                        // = 100.
                        scroller.horizontalThumbCenterX = (horizontalExtent * (horizontalExtent / 2f + horizontalOffset) / horizontalRange).toInt()
                        scroller.horizontalThumbWidth = horizontalExtent.coerceAtMost(horizontalExtent * horizontalExtent / horizontalRange)
                    }

                    // Only states 0 and 1 switch to 1. Any other scroller state is left unchanged
                    // while a bar is needed.
                    if (scroller.state == 0 || scroller.state == 1) {
                        scroller.setState(1) // 显示scrollBar
                    }

                } else if (scroller.state != 0) {
                    scroller.setState(0) // 隐藏scrollBar
                }
            }
        }
    }
}
