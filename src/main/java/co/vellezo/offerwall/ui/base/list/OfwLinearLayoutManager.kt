/*
 * Gives the ad list's smooth scrolls a fixed speed by handing each request to OfwSmoothScroller.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OfwLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, fragment: DefaultOfwListFragment) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The 10f becomes OfwSmoothScroller's speedMS, in milliseconds per inch of scrolling.
        val smoothScroller = OfwSmoothScroller(10f, recyclerView, recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
