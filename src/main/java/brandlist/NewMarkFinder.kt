/*
 * Returns the iv_mark_new image view from the row view on each call.
 */
package brandlist

import android.view.View
import android.widget.ImageView
import co.vellezo.offerwall.R

internal class NewMarkFinder(private val view: View) : () -> ImageView {
    override fun invoke(): ImageView = view.findViewById(R.id.iv_mark_new)
}
