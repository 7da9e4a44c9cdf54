/*
 * Supplies the subtitle text view, found by id in the given view, for lazy holder fields.
 */
package app.dispatch2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import co.vellezo.offerwall.R

class SubTitleViewLookup(val view: View) : (() -> AppCompatTextView) {
    override fun invoke(): AppCompatTextView {
        return view.findViewById(R.id.sub_title)
    }
}
