// Stands in for the view helpers a0.SwitchedFunction1's branch 0 uses:
// ViewInsets.setOnApplyWindowInsetsListener sets a view's insets listener,
// InsetsAnimationCallbacks.register registers the listener for inset animations (API 30 and up).
package d3

import android.view.View

object ViewInsets {
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: View.OnApplyWindowInsetsListener?) {
        view.setOnApplyWindowInsetsListener(listener)
    }
}

object InsetsAnimationCallbacks {
    @JvmStatic
    fun register(view: View, callback: Any?) {
        view.setTag(callback.hashCode(), callback)
    }
}
