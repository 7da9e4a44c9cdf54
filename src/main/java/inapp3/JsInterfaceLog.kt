/*
 * Builds a log message for an HtmlJavaScriptInterface method: a fixed prefix followed by the
 * method name chosen by kind.
 */
package inapp3

class JsInterfaceLog(owner: HtmlJavaScriptInterface, val kind: Int) : () -> String {
    override fun invoke(): String
        = "InApp_8.6.0_HtmlJavaScriptInterface " + when (kind) {
            0 -> "setGender() : "
            1 -> "setLastName() : "
            2 -> "setMobileNumber() : "
            3 -> "setUniqueId() : "
            4 -> "setUserAttribute() : "
            5 -> "setUserAttributeDate() : "
            6 -> "setUserAttributeLocation() : "
            7 -> "setUserLocation() : "
            8 -> "setUserName() : "
            9 -> "share() : "
            10 -> "sms() : "
            11 -> "trackClick() : "
            12 -> "trackDismiss() : "
            13 -> "trackDismiss() : "
            14 -> "trackEvent() : "
            else -> "trackRating() : "
        }
}
