package signinhelper

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import signin.SignInResult

/**
 * A silent sign-in through Play services: the account the device is signed in with, saved for the
 * next silent sign-in, or status 4 (sign-in required) when there is none.
 */
class SilentSignInCall(
    client: GoogleApiClient,
    private val context: Context,
    private val options: GoogleSignInOptions,
) : BasePendingResult<SignInResult>() {

    override fun doExecute() {
        val account = SignInHubActivity.givenAccount()
        if (account != null) {
            ConstraintController.getInstance(context).save(options, account)
            setResult(SignInResult(account, Status.e))
        } else {
            setResult(SignInResult(null, Status(4, null, null, null)))
        }
    }
}
