package pkce

import android.util.Base64
import com.facebook.FacebookException
import java.security.MessageDigest

/**
 * PKCE code verifiers: 43 to 128 unreserved characters, and their S256 challenge.
 */
object CodeVerifiers {
    private val verifierPattern = Regex("^[-._~A-Za-z0-9]{43,128}$")

    @JvmStatic
    fun isValid(codeVerifier: String?): Boolean = codeVerifier != null && verifierPattern.matches(codeVerifier)

    /** The URL-safe Base64 of the verifier's SHA-256, without padding. */
    @JvmStatic
    fun challengeFor(codeVerifier: String): String {
        if (!isValid(codeVerifier)) throw FacebookException("Invalid Code Verifier.")
        return try {
            val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: Exception) {
            throw FacebookException(e.message)
        }
    }
}
