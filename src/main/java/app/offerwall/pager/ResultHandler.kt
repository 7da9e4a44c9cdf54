/*
 * A callback whose kind selects its behaviour. Kinds 0 and 1 only cast their value. Any other kind
 * expects a Long and opens the in-app browser when DeepLinkRouter has a user id.
 */
package app.offerwall.pager

import app.offerwall.routing.DeepLinkRouter
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk

/**
 * Result callbacks for subscriptions; [kind] selects the handler.
 */
class ResultHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                v as Unit?
            }
            1 -> {
                v as Throwable
            }
            else -> {
                v as Long
                if (DeepLinkRouter.getUserId() != null) {
                    OfferwallSdk.openInAppBrowser()
                }
            }
        }
    }

    companion object {

        /**
         * Shared instances for subscriptions that ignore their value or error.
         */
        val UNIT_HANDLER = ResultHandler(0)
        val ERROR_HANDLER = ResultHandler(1)
    }
}
