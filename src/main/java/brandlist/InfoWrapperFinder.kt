/*
 * Returns the info_wrapper FrameLayout from the row view on each call.
 */
package brandlist

import android.view.View
import android.widget.FrameLayout
import co.vellezo.offerwall.R

internal class InfoWrapperFinder(private val view: View) : () -> FrameLayout {
    override fun invoke(): FrameLayout = view.findViewById(R.id.info_wrapper)
}
