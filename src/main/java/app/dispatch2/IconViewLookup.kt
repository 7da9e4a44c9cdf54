/*
 * Supplies the icon image view, found by id in the given view, for lazy holder fields.
 */
package app.dispatch2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.R

class IconViewLookup(val view: View) : (() -> AppCompatImageView) {
    override fun invoke(): AppCompatImageView {
        return view.findViewById(R.id.icon)
    }
}
