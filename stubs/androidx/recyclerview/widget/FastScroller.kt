// Stands in for RecyclerView's fast scroller (obfuscated; androidx is not served): the scroll bars
// drawn over a list. scrollbarMinimumRange is the smallest extent that gets a bar, recyclerView the
// list, recyclerViewHeight and recyclerViewWidth its height and width, needVerticalScrollbar and
// needHorizontalScrollbar whether a vertical or horizontal bar is needed, verticalThumbCenterY/
// verticalThumbHeight and horizontalThumbCenterX/horizontalThumbWidth the vertical and horizontal
// thumb's centre and length, state the state (0 hidden, 1 visible, 2 dragging); setState sets it.
package androidx.recyclerview.widget

class FastScroller(@JvmField val recyclerView: RecyclerView, @JvmField val scrollbarMinimumRange: Int) {
    @JvmField var recyclerViewHeight = 0
    @JvmField var recyclerViewWidth = 0
    @JvmField var needVerticalScrollbar = false
    @JvmField var needHorizontalScrollbar = false
    @JvmField var verticalThumbCenterY = 0
    @JvmField var verticalThumbHeight = 0
    @JvmField var horizontalThumbCenterX = 0
    @JvmField var horizontalThumbWidth = 0
    @JvmField var state = 0

    fun setState(state: Int) {
        if (this.state != state) {
            this.state = state
            recyclerView.invalidate()
        }
    }
}
