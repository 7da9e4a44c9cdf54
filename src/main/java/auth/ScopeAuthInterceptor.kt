/*
 * Wraps each response so a call that failed for missing consent can be retried with a token that
 * covers the needed scopes. The response body is read into a string and rebuilt so it can be
 * parsed here and still returned. On failure the body is parsed as ApiErrorResponse, and the
 * string form of its b() value is parsed as an ApiErrorCause. For InsufficientScope, a
 * TokenRetryCallback is handed to requestState and the thread waits on a CountDownLatch until the
 * callback chain fills a shared token or error holder. The request is then resent once with the
 * new token, or the error is thrown as AuthException.
 */
package auth

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import com.kakao.sdk.common.model.ApiErrorResponse
import com.kakao.sdk.common.model.ApplicationContextInfo
import http.withAccessToken
import java.util.concurrent.CountDownLatch
import json.KeyDigestable
import kotlin.jvm.internal.Ref
import network.AuthException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import sdk.StreamCloser

/**
 * 필요 권한 부여가 되지 않았을 경우 동의받기 페이지 호출하여 토큰 획득
 */
class ScopeAuthInterceptor : Interceptor {
    val contextInfo: ApplicationContextInfo = StreamCloser.applicationContextInfo

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // string() uses up the original body stream, so the next line puts a fresh body built from
        // the same text on the response; without it callers would get a drained body.
        val responseBody = response.body?.string()
        val newResponse = response.newBuilder()
            .body(responseBody?.toResponseBody(response.body?.contentType()))
            .build()
        val responseBodyCopy = responseBody?.toResponseBody(response.body?.contentType())

        if (!newResponse.isSuccessful) {
            // A missing or unparsable body leaves errorInfo null, and the buffered response is
            // returned unchanged.
            val errorResponse = responseBody?.let { KeyDigestable.fromJson<ApiErrorResponse>(it, ApiErrorResponse::class.java) }
            val errorCause = errorResponse?.b()?.toString()?.let { KeyDigestable.fromJson<ApiErrorCause>(it, ApiErrorCause::class.java) }
            val errorInfo = errorCause?.let {
                ApiError(newResponse.code, it, errorResponse)
            }
            if (errorInfo != null) {
                val requiredScopes: List<String>? = errorInfo.b().e()
                when (errorInfo.a()) {
                    ApiErrorCause.InsufficientScope -> {
                        // A consent request with no scopes cannot be built, so this is reported as
                        // an Unknown cause with the message "requiredScopes not exist" instead.
                        if (requiredScopes == null || requiredScopes.isEmpty()) {
                            val newErrorInfo = ApiError(
                                errorInfo.d(),
                                ApiErrorCause.Unknown,
                                ApiErrorResponse(
                                    ApiErrorCause.Unknown.a(),
                                    "requiredScopes not exist",
                                    null,
                                    errorInfo.b().e(),
                                    errorInfo.b().a()
                                )
                            )
                            throw AuthException(newErrorInfo)
                        }
                        // These holders and the latch are shared with TokenRetryCallback and the
                        // adapter it creates; a count of 1 means a single countDown releases the
                        // wait.
                        val tokenRef = Ref.ObjectRef<OAuthToken?>()
                        val errorRef = Ref.ObjectRef<Throwable?>()
                        val latch = CountDownLatch(1)
                        val tokenCallback = TokenRetryCallback(errorRef, latch, this@ScopeAuthInterceptor, requiredScopes, tokenRef)
                        com.bumptech.glide.c_2.w().requestState(tokenCallback)
                        // Blocks this thread, with no timeout, until the callback chain counts the
                        // latch down.
                        latch.await()

                        // The retry's response is returned as is, without being checked again for
                        // a scope error.
                        tokenRef.element?.b()?.let {
                            return chain.proceed(newResponse.request.withAccessToken(it))
                        }
                        // With no token stored, the callback chain is expected to have stored an
                        // error, which is wrapped and thrown.
                        val error = errorRef.element!!
                        throw AuthException(error)
                    }
                    else -> {}
                }
            }
        }
        return newResponse
    }
}
