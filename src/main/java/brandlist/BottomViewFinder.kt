/*
 * Returns the row's bottom_view ConstraintLayout, repeating the findViewById search on every
 * invoke.
 */
package brandlist

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.vellezo.offerwall.R

internal class BottomViewFinder(private val view: View) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout = view.findViewById(R.id.bottom_view)
}
