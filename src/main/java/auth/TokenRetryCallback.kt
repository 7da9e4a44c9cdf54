/*
 * Callback given to requestState by ScopeAuthInterceptor. On an error it stores that error and
 * releases the waiting interceptor. Otherwise it starts authorization for the required scopes,
 * passing the same holders and latch to a TokenCallbackAdapter.
 */
package auth

import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import kotlin.Unit
import kotlin.jvm.functions.Function2
import callbacks.TokenCallbackAdapter
import com.kakao.sdk.auth.model.OAuthToken
import oauth.AuthorizationService

class TokenRetryCallback(
    val errorRef: Ref.ObjectRef<Throwable?>,
    val latch: CountDownLatch,
    val scopeAuthInterceptor: ScopeAuthInterceptor,
    val requiredScopes: List<String>,
    val tokenRef: Ref.ObjectRef<OAuthToken?>
) : Function2<String?, Throwable?, Unit> {
    /**
     * Exactly one of the two branches runs: a non-null error wins, and state is used only when no
     * error is given.
     */
    override fun invoke(state: String?, error: Throwable?) {
        error?.let {
            errorRef.element = error
            latch.countDown()
        } ?: let {
            // The same verifier value goes to authorize and to the adapter, so both parts of the
            // flow use one value.
            val verifier = com.bumptech.glide.e_2.j()
            val authorizationService = AuthorizationService.instance.value
            val context = scopeAuthInterceptor.contextInfo.e()
            val tokenCallback = TokenCallbackAdapter(errorRef, latch, verifier, tokenRef)
            authorizationService.authorize(
                context,
                null,
                requiredScopes,
                state,
                null,
                verifier,
                tokenCallback
            )
        }
    }
}
