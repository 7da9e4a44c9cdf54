// Stand-in for the Kakao SDK's auth API client (Kakao's token server is not served): refreshing a token
// issues a new access token for the stored refresh token.
package com.kakao.sdk.auth

import com.google.gson.annotations.SerializedName
import com.kakao.sdk.common.StandInCall
import com.kakao.sdk.common.model.ApplicationInfo
import com.kakao.sdk.common.model.ApprovalType
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.model.ContextInfo
import java.util.UUID
import retrofit2.Call
import sdkconfig.StreamCloser

class AccessTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("refresh_token_expires_in") val refreshTokenExpiresIn: Long?,
)

class AuthApi(private val tokenManagerProvider: TokenManagerProvider) {
    fun issueToken(
        clientId: String, androidKeyHash: String, refreshToken: String, approvalType: String?, grantType: String,
    ): Call<AccessTokenResponse> = StandInCall("/oauth/token") {
        if (tokenManagerProvider.manager.token?.refreshToken != refreshToken) {
            throw ClientError(ClientErrorCause.TokenNotFound, "invalid refresh token")
        }
        AccessTokenResponse(UUID.randomUUID().toString(), 12 * 3600L, null, null)
    }
}

class AuthApiClient(
    val service: AuthApi,
    val tokenManagerProvider: TokenManagerProvider,
    val applicationInfo: ApplicationInfo,
    val contextInfo: ContextInfo,
    val approvalType: ApprovalType,
)

/** The auth client and token store, and the runner of requests that need a login. */
class AuthApiManager(val apiClient: AuthApiClient, val tokenManagerProvider: TokenManagerProvider) {
    fun request(request: Runnable) {
        request.run()
    }

    companion object {
        @JvmStatic
        val instance: AuthApiManager by lazy {
            val provider = TokenManagerProvider.instance.value
            AuthApiManager(
                AuthApiClient(AuthApi(provider), provider, StreamCloser.applicationContextInfo,
                    StreamCloser.applicationContextInfo, StreamCloser.approvalType),
                provider,
            )
        }
    }
}
