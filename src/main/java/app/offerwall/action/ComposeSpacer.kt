package app.offerwall.action

import k0.Composer
import androidx.compose.ui.Modifier

/**
 * An empty space of the size its modifier gives. It has no content and no state; with no layout
 * pass in this build there is nothing for it to place.
 */
object ComposeSpacer {
    @JvmStatic
    fun spacer(modifier: Modifier, composer: Composer, changed: Int) {
    }
}
