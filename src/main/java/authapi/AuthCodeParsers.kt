/*
 * Reads an OAuth redirect Uri in the way its kind picks: 0 gives the code parameter, 1 an
 * AppsError built from error and error_description, and any other kind whether an error parameter
 * is present.
 */
package authapi

import android.net.Uri
import com.kakao.sdk.common.model.AppsError
import com.kakao.sdk.common.model.AppsErrorCause
import com.kakao.sdk.common.model.AppsErrorResponse

/**
 * Parses the login redirect: the auth code, the error, or whether it is an error.
 */
class AuthCodeParsers(private val kind: Int, private val status: Int) : (Uri) -> Any {
    override fun invoke(uri: Uri): Any = when (kind) {
        // A missing code yields an empty string, not null.
        0 -> uri.getQueryParameter("code") ?: ""
        1 -> AppsError(
            302, AppsErrorCause.Unknown,
            AppsErrorResponse(uri.getQueryParameter("error") ?: "unknown", uri.getQueryParameter("error_description") ?: "unknown"),
        )
        else -> uri.getQueryParameter("error") != null
    }

    companion object {
        @JvmField
        val parseResponse = AuthCodeParsers(0, 0)

        @JvmField
        val isError = AuthCodeParsers(2, 0)
    }
}
