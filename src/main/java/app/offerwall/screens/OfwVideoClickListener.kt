/*
 * Handles toolbar clicks on the video detail screen. Action 0 finishes the activity. Any other
 * action opens the in-app browser when DeepLinkRouter has a user id; otherwise it only reads the
 * SDK instance.
 */
package app.offerwall.screens

import android.view.View
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import app.offerwall.routing.DeepLinkRouter

internal class OfwVideoClickListener(
    private val activity: OfwVideoDetailActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            BACK -> activity.finish()
            else -> {
                OfwVideoDetailActivity
                if (DeepLinkRouter.getUserId() != null) {
                    VelleZoSdk.openInAppBrowser()
                } else {
                    VelleZoSdk.getInstance()
                }
            }
        }
    }

    private companion object {
        const val BACK: Int = 0
    }
}
