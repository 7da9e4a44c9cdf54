package app.offerwall.action

import k0.Composer
import v0.UiModifier

/**
 * An empty space of the size its modifier gives. It has no content and no state; with no layout
 * pass in this build there is nothing for it to place.
 */
object ComposeSpacer {
    @JvmStatic
    fun spacer(modifier: UiModifier, composer: Composer, changed: Int) {
    }
}
