// Stand-in for the Kakao SDK's OAuthToken (the Kakao SDK is not served): a login's tokens.
package com.kakao.sdk.auth.model

import java.util.Date

data class OAuthToken(
    val accessToken: String,
    val accessTokenExpiresAt: Date,
    val refreshToken: String,
    val refreshTokenExpiresAt: Date?,
    val scopes: List<String>? = null,
)
