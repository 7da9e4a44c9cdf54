/*
 * Puts the stored access token on each request and refreshes it once when the server reports
 * InvalidToken. With no stored token it throws TokenNotFound before sending anything. Responses
 * are buffered the same way as in ScopeAuthInterceptor. A refresh runs while holding a lock on the
 * interceptor, so concurrent failures share one refresh, and the request is resent with the new
 * token.
 */
package auth

import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.kakao.sdk.common.model.ApiErrorResponse
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import http.withAccessToken
import json.KeyDigestable
import network.AuthException
import oauth.TokenManagerProvider
import oauth.TokenRefresher
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class TokenRefreshInterceptor : Interceptor {
    val tokenManager: TokenManagerProvider = TokenManagerProvider.instance.value
    val tokenRefresher: TokenRefresher = TokenRefresher.instance.value

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token sent is remembered so that, after taking the lock, this thread can tell
        // whether another one has already refreshed it.
        val beforeToken = tokenManager.manager.token?.b()
        val req = beforeToken?.let {
            chain.request().withAccessToken(it)
        } ?: throw AuthException(ClientError(ClientErrorCause.TokenNotFound))
        val res = chain.proceed(req)
        val resBody = res.body?.string()
        val newRes = res.newBuilder().body(resBody?.toResponseBody(res.body?.contentType())).build()
        val responseBodyCopy = resBody?.toResponseBody(res.body?.contentType())

        if (!newRes.isSuccessful) {
            val errorResponse = resBody?.let { KeyDigestable.fromJson<ApiErrorResponse>(it, ApiErrorResponse::class.java) }
            val errorCause = errorResponse?.b()?.toString()?.let { KeyDigestable.fromJson<ApiErrorCause>(it, ApiErrorCause::class.java) }
            val errorInfo = errorCause?.let {
                ApiError(newRes.code, it, errorResponse)
            }

            if (errorInfo?.a() == ApiErrorCause.InvalidToken) {
                // Example: two requests sent with token A both fail; the first to get the lock
                // refreshes to B, and the second finds B stored, skips the refresh and resends
                // with B.
                synchronized(this@TokenRefreshInterceptor) {
                    // With no stored token, nothing is retried and the failed response is
                    // returned.
                    tokenManager.manager.token?.let { latestBeforeToken ->
                        val afterToken =
                            if (latestBeforeToken.b() != beforeToken) (latestBeforeToken.b()) else try {
                                tokenRefresher.refreshToken(latestBeforeToken).b()
                            } catch (throwable: Throwable) {
                                // Any refresh failure ends the call as AuthException.
                                throw AuthException(throwable)
                            }

                        // Requests to the check_access_token path get their failed response back
                        // even after a refresh, so no resend happens for them.
                        if (!req.url.toString().contains("/v1/user/check_access_token")) {
                            return chain.proceed(req.withAccessToken(afterToken))
                        }
                    }
                }
            }
        }
        return newRes
    }
}
