// Stands in for a pointer-input holder (t_2: its touch handler a) and its state (s_2: c, 2 when the
// down event was consumed, 3 when not), as a0.SwitchedFunction1's branch 16 uses them.
package l1

import android.view.MotionEvent

class t_2 {
    @JvmField var a: ((MotionEvent) -> Boolean)? = null
}

class s_2 {
    @JvmField var c: Int = 0
}
