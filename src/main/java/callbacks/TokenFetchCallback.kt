package callbacks

import authorization.AuthorizationHandler

/**
 * The success step of the device authorization: the token the server gave becomes the handler's
 * token, and the device counts as authorized.
 */
class TokenFetchCallback(private val handler: AuthorizationHandler, @Suppress("UNUSED_PARAMETER") kind: Int) : (String) -> Unit {
    override fun invoke(token: String) {
        synchronized(handler) {
            handler.authToken = token
            handler.isDeviceAuthorized.set(true)
            handler.retryCounter.set(0)
        }
    }
}
