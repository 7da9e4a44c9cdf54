/*
 * Opens the in-app browser on each help-button tick when a user id is known.
 */
package app.detail

import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import app.offerwall.routing.DeepLinkRouter

class TickCallback : (Long) -> Unit {
    override fun invoke(timeMillis: Long) {
        if (DeepLinkRouter.getUserId() != null) {
            OfferwallSdk.openInAppBrowser()
        }
    }
}
