package app.alert

import app.web.WebFragment

/**
 * The in-app browser page's alert ([kind] 2): the message in the offerwall's dialog, closed by its
 * button.
 */
class AlertAction(val owner: WebFragment, val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        owner.showAlert(message = message, positiveListener = null)
    }
}
