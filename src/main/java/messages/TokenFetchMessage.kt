package messages

/** The log lines of fetching the device's authorization token. */
class TokenFetchMessage(@Suppress("UNUSED_PARAMETER") owner: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        27 -> "Core_AuthorizationHandler fetchToken(): will fetch the authorization token"
        else -> "Core_AuthorizationHandler fetchToken(): "
    }
}
