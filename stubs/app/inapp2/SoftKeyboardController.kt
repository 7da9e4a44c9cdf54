// Stands in for androidx.core's soft-keyboard controller (obfuscated name app.inapp2.d_2): it shows and
// hides the keyboard for its view.
package app.inapp2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class SoftKeyboardController(private val view: View) {
    fun show() {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    fun hide() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
