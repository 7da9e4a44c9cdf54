/*
 * Finds the retry button in the error view on each call, returning null if that id is missing.
 */
package app.support

import android.widget.ImageButton
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.DefaultNetworkErrorView

class RetryButtonProvider(
    private val errorView: DefaultNetworkErrorView
) : () -> ImageButton? {
    override fun invoke(): ImageButton? {
        return errorView.findViewById(R.id.btn_retry)
    }
}
