// Stands in for a pointer-input holder (TouchHandlerHolder: its touch handler onTouchEvent) and its state
// (TouchState: dispatchState, 2 when the down event was consumed, 3 when not), as
// a0.SwitchedFunction1's branch 16 uses them.
package l1

import android.view.MotionEvent

class TouchHandlerHolder {
    @JvmField var onTouchEvent: ((MotionEvent) -> Boolean)? = null
}

class TouchState {
    @JvmField var dispatchState: Int = 0
}
