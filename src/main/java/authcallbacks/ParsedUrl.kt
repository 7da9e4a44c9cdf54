package authcallbacks

import com.kakao.sdk.auth.TokenManager
import com.kakao.sdk.auth.model.OAuthToken

/**
 * Ends a login: a token is stored and handed to the callback; an error is handed on.
 */
class ParsedUrl(
    private val kind: Int,
    private val callback: (OAuthToken?, Throwable?) -> Unit,
    private val codeVerifier: String?,
) : (Any?, Throwable?) -> Unit {
    override fun invoke(value: Any?, error: Throwable?) {
        if (error != null) {
            callback(null, error)
            return
        }
        val token = value as? OAuthToken
        TokenManager.instance.token = token
        callback(token, null)
    }
}
