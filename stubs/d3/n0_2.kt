// Stands in for the view helpers a0.SwitchedFunction1's branch 0 uses: n0_2.u sets a view's insets listener,
// z0_2.n registers the listener for inset animations (API 30 and up).
package d3

import android.view.View

object n0_2 {
    @JvmStatic
    fun u(view: View, listener: View.OnApplyWindowInsetsListener?) {
        view.setOnApplyWindowInsetsListener(listener)
    }
}

object z0_2 {
    @JvmStatic
    fun n(view: View, callback: Any?) {
        view.setTag(callback.hashCode(), callback)
    }
}
