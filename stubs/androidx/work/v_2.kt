// Stands in for a listener list guarded by a lock (b) whose callbacks (c) a0.w0_2's branch 13
// removes.
package androidx.work

class v_2 {
    @JvmField val b = Any()
    @JvmField val c: Any = ArrayList<lu.l_2>()
}
