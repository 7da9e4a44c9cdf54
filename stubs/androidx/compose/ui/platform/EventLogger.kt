// Stand-in for the Kakao SDK's new-scopes login request (the Kakao SDK and its login are not served):
// asks for more scopes for the logged-in user; without a login it fails with TokenNotFound.
package androidx.compose.ui.platform

import android.content.Context
import com.kakao.sdk.auth.TokenManager
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause

class EventLogger(
    private val callback: (OAuthToken?, Throwable?) -> Unit,
    private val context: Context,
    private val scopes: List<String>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val token = TokenManager.instance.token
        if (token == null) {
            callback(null, ClientError(ClientErrorCause.TokenNotFound, "authentication tokens don't exist."))
        } else {
            val scoped = token.copy(scopes = (token.scopes.orEmpty() + scopes).distinct())
            TokenManager.instance.token = scoped
            callback(scoped, null)
        }
    }
}
