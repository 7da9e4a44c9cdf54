/*
 * Returns the sort spinner inside the given view, looked up anew on each call.
 */
package brandlist

import android.view.View
import android.widget.Spinner
import co.vellezo.offerwall.R

class SortSpinnerLookup(
    private val view: View
) : () -> Spinner {
    override fun invoke(): Spinner = view.findViewById(R.id.btn_sort)
}
