// Stands in for androidx.core's soft-keyboard controller under an obfuscated name: it shows and
// hides the keyboard for its view.
package app.inapp2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class d_2(private val view: View) {
    fun show() {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    fun hide() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
