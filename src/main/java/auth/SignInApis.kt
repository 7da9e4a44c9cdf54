package auth

import com.google.android.gms.common.api.Api

/**
 * The Play services APIs the Google sign-in client is built on.
 */
object SignInApis {
    /** The Google sign-in API. */
    @JvmField
    val signInApi: Api = Api("Auth.GOOGLE_SIGN_IN_API")
}
