package app.dispatch2

import android.view.View
import co.vellezo.offerwall.R

/**
 * Lazy initializer: the row's container view is looked up on first access only.
 */
class ContainerViewLookup(val view: View) : (() -> View) {
    override fun invoke(): View {
        return view.findViewById(R.id.container)
    }
}
