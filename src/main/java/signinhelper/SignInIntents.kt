/*
 * Builds the explicit intent that opens the sign-in hub activity, and logs each request under one
 * shared debug tag.
 */
package signinhelper

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity

/**
 * Builds the intent of Play services' sign-in screen, and logs the sign-in steps.
 */
object SignInIntents {
    @JvmField
    val logger = Logger("GoogleSignInCommon")

    @JvmStatic
    fun buildSignInIntent(context: Context, options: GoogleSignInOptions): Intent {
        logger.log("getSignInIntent()")
        // setClass makes the intent explicit, so the action string alone does not choose the
        // activity.
        return Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setClass(context, SignInHubActivity::class.java)
    }

    /**
     * Writes each message to the debug log under the tag fixed at construction.
     */
    class Logger(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
