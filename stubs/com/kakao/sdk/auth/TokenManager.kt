// Stand-in for the Kakao SDK's token store (the Kakao SDK and its login are not served): holds the
// logged-in token. A login gets the token the start gives (stub.kakao.accessToken,
// stub.kakao.refreshToken); the start may also give it as already logged in
// (stub.kakao.loggedIn=true).
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken
import java.util.Date

class TokenManager {
    @Volatile
    var token: OAuthToken? = if (System.getProperty("stub.kakao.loggedIn") == "true") givenToken() else null

    companion object {
        @JvmStatic
        val instance: TokenManager by lazy { TokenManager() }

        /** The token a login gets, or null when the start gives none (the login is cancelled). */
        @JvmStatic
        fun givenToken(): OAuthToken? {
            val accessToken = System.getProperty("stub.kakao.accessToken") ?: return null
            val now = System.currentTimeMillis()
            return OAuthToken(
                accessToken, Date(now + 12 * 3600_000L),
                System.getProperty("stub.kakao.refreshToken", "refresh-$accessToken"), Date(now + 60 * 24 * 3600_000L),
            )
        }
    }
}

class TokenManagerProvider(val manager: TokenManager = TokenManager.instance) {
    companion object {
        @JvmStatic
        val instance: Lazy<TokenManagerProvider> = lazy { TokenManagerProvider() }
    }
}
