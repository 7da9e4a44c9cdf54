/*
 * Finishes an OAuth token refresh. A successful response with a body becomes a new token, which is
 * stored in the token manager and then passed to next. Any other outcome passes next a null token
 * and the error.
 */
package apicallbacks

import com.kakao.sdk.auth.AccessTokenResponse
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Ends a token refresh: the new token (keeping the old refresh token when none came) is stored and
 * handed on, or the error is.
 */
class TokenRefreshCallback(
    private val next: (OAuthToken?, Throwable?) -> Unit,
    private val oldToken: OAuthToken,
    private val apiClient: AuthApiClient,
    private val kind: Int,
) : Callback<AccessTokenResponse> {
    override fun onResponse(call: Call<AccessTokenResponse>, response: Response<AccessTokenResponse>) {
        val body = response.body()
        // A non-success status and a missing body both count as failure, reported as an
        // HttpException built from the response.
        if (!response.isSuccessful || body == null) {
            next(null, retrofit2.HttpException(response))
            return
        }
        val now = System.currentTimeMillis()
        // Expiry times are in seconds from now. At now = 1,000,000 ms with expiresIn = 3600, the
        // token expires at 4,600,000 ms. Missing refresh fields keep the old token's values, and
        // the scopes are always carried over.
        val token = OAuthToken(
            body.accessToken, Date(now + body.expiresIn * 1000),
            body.refreshToken ?: oldToken.refreshToken,
            body.refreshTokenExpiresIn?.let { Date(now + it * 1000) } ?: oldToken.refreshTokenExpiresAt,
            oldToken.scopes,
        )
        // The token is stored before next runs, so next already finds the new token in the
        // manager.
        apiClient.tokenManagerProvider.manager.token = token
        next(token, null)
    }

    override fun onFailure(call: Call<AccessTokenResponse>, t: Throwable) {
        next(null, t)
    }
}
