// Stands in for RecyclerView's fast scroller (obfuscated; androidx is not served): the scroll bars
// drawn over a list. a is the smallest extent that gets a bar, s the list, r and q its height and
// width, t and u whether a vertical or horizontal bar is needed, l/k and o/n the vertical and
// horizontal thumb's centre and length, v the state (0 hidden, 1 visible, 2 dragging); d sets it.
package androidx.recyclerview.widget

class b0_2(@JvmField val s: RecyclerView, @JvmField val a: Int) {
    @JvmField var r = 0
    @JvmField var q = 0
    @JvmField var t = false
    @JvmField var u = false
    @JvmField var l = 0
    @JvmField var k = 0
    @JvmField var o = 0
    @JvmField var n = 0
    @JvmField var v = 0

    fun d(state: Int) {
        if (v != state) {
            v = state
            s.invalidate()
        }
    }
}
