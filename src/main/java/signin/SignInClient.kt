package signin

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiSettings
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import signinhelper.ConstraintController

/**
 * The Google sign-in client: the options a sign-in asks for, how this device signs in, and signing
 * out, which forgets the saved sign-in.
 */
class SignInClient(
    context: Context,
    activity: Activity?,
    val api: Api,
    val apiOptions: Any,
    val settings: GoogleApiSettings,
) {
    val applicationContext: Context = context.applicationContext
    private val apiClient = GoogleApiClient(applicationContext)

    fun asGoogleApiClient(): GoogleApiClient = apiClient

    /**
     * 4 signs in through Play services; without them, 3 falls back to the app-auth sign-in.
     */
    fun signInMode(): Int =
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS) 4 else 3

    fun signOut(): Task<Void> {
        ConstraintController.getInstance(applicationContext).clear()
        return Tasks.forResult(null)
    }

    fun revokeAccess(): Task<Void> {
        ConstraintController.getInstance(applicationContext).clear()
        return Tasks.forResult(null)
    }

    companion object {
        /** A sign-in result's account is the value of the sign-in task. */
        @JvmField
        val resultConverter = PendingResultUtil.ResultConverter<SignInResult, GoogleSignInAccount> { it.account }
    }
}
