// Stand-in for the Kakao SDK's PKCE helper (the Kakao SDK is not served): a new random code verifier.
package com.bumptech.glide

import android.util.Base64
import java.security.SecureRandom

object StateGenerator {
    @JvmStatic
    fun codeVerifier(): String? {
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    }
}
