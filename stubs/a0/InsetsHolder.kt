// Stands in for Compose's window-insets holder (InsetsHolder: its use count and listener), the
// disposable result its effects return (EffectResult) and a value-change callback (ValueChangeCallback), as a0.SwitchedFunction1's
// branches 0 and 24 use them.
package a0

import android.view.View
import android.view.WindowInsets

class InsetsHolder {
    @JvmField var useCount: Int = 0
    @JvmField val listener: InsetsListener = InsetsListener()

    /** Hands a view's insets on unchanged and asks for them again when the view is attached. */
    class InsetsListener : View.OnApplyWindowInsetsListener, View.OnAttachStateChangeListener {
        override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets = insets
        override fun onViewAttachedToWindow(view: View) = view.requestApplyInsets()
        override fun onViewDetachedFromWindow(view: View) {}
    }
}

/** What an effect leaves behind: [kind] names the undo, [a] and [b] are its values. */
class EffectResult(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?)

fun interface ValueChangeCallback {
    fun invoke(value: Any?): Any?
}
