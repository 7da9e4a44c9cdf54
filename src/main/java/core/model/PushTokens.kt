/*
 * Holds push tokens; the one-value constructor leaves fcmToken empty and stores only a non-empty
 * OEM token.
 */
package core.model

class PushTokens {
    val fcmToken: String
    val oemToken: String?

    constructor(value: String?) {
        fcmToken = ""
        // Null or empty input becomes null.
        oemToken = value?.takeIf { it.isNotEmpty() }
    }

    constructor(fcmToken: String, oemToken: String) {
        this.fcmToken = fcmToken
        this.oemToken = oemToken
    }
}
