package insets

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * Kind 15: keeps an HTML campaign's container clear of the system bars and cut-outs at its sides
 * in landscape, from the window's insets.
 */
class ContainerInsetsListener(
    private val engine: Any?,
    private val container: View,
    private val sdkInstance: Any?,
    private val kind: Int
) : View.OnApplyWindowInsetsListener {
    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val params = container.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.leftMargin = insets.systemWindowInsetLeft
            params.rightMargin = insets.systemWindowInsetRight
            container.layoutParams = params
        }
        return insets
    }
}
