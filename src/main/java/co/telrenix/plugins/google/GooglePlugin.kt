/*
 * Lets a Capacitor app sign users in with a Google account, sign out, revoke access and read the
 * SHA-1 fingerprint of the app's signing certificate. load builds one SignInClient from default
 * sign-in options plus the client id string resource and stores it in mGooglesignInClient, which
 * every sign-in method reads; if building fails, the field stays null. The interactive path
 * (signIn, then the handleSignInResult activity callback) and trySilentLogin both reduce their
 * outcome to a Task<GoogleSignInAccount>, which handleTaskResult turns into a JSObject or a
 * rejection. signOut and disconnect attach completion listeners on the activity and report a fixed
 * message.
 */
package co.telrenix.plugins.google

import android.content.Intent
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResult

import auth.SignInApis

import com.getcapacitor.JSObject
import com.getcapacitor.Logger
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl
import com.google.android.gms.common.api.internal.StatusPendingResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiSettings
import com.google.android.gms.common.internal.g0_2
import com.google.android.gms.common.internal.PendingResultTaskListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.telrenix.forceteller.R

import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashSet

import signin.SignInClient
import signin.SignInResult

import signinhelper.ConstraintController
import signinhelper.SignInIntents
import signinhelper.SilentSignInCall

@CapacitorPlugin(name = "Google")
class GooglePlugin : Plugin() {
    companion object {
        const val TAG = "GooglePlugin"
        private const val FIELD_ACCESS_TOKEN = "accessToken"
        private const val FIELD_TOKEN_EXPIRES = "expires"
        private const val FIELD_TOKEN_EXPIRES_IN = "expires_in"
        private const val VERIFY_TOKEN_URL = "https://www.googleapis.com/oauth2/v1/tokeninfo?access_token="
        /**
         * Task.getResult(Class) rethrows a failure of type ApiException as itself, which is turned into a
         * rejection here; failures of other types propagate out of this method.
         */
        fun handleTaskResult(call: PluginCall, task: Task<GoogleSignInAccount>) {
            try {
                val account = task.getResult(ApiException::class.java)!!
                val response = JSObject().apply {
                    put("serverAuthCode", account.g)
                    put("idToken", account.c)
                    put("email", account.d)
                    put("userId", account.b)
                    put("displayName", account.e)
                    put("familyName", account.l)
                    put("givenName", account.k)
                }
                call.resolve(response)
            } catch (e: ApiException) {
                // The rejection carries the exception's message, a code taken from its status, and
                // the exception itself.
                call.reject(e.localizedMessage, e.status.a.toString(), e)
            }
        }

        private fun onDisconnectComplete(call:PluginCall,task:Task<*>) {
            if(task.isSuccessful) {
                val result = JSObject()
                result.put("message", "user disconnected")
                call.resolve(result)
            } else {
                call.reject("error disconnecting access")
            }
        }


        private fun onSignOutComplete(call:PluginCall,task:Task<*>) {
            if(task.isSuccessful) {
                val result = JSObject()
                result.put("message", "user signed out")
                call.resolve(result)
            } else {
                call.reject("error signing out")
            }
        }
    }

    /**
     * Set only by buildGoogleClient during load; it is null until then, or if building threw.
     */
    private var mGooglesignInClient : SignInClient? = null
    private fun buildGoogleClient() {
        val gclientId = activity.getString(R.string.google_auth_client_id)
        val defaultOptions = GoogleSignInOptions.k

        // Options derived from the default ones, using the client id as server client id
        g0_2.j(defaultOptions)
        // Scopes are copied into a new set, so adding and removing entries below leaves the
        // default options' own collection untouched.
        val scopes = HashSet(defaultOptions.b)
        val serverClientId = defaultOptions.g
        val account = defaultOptions.c
        val hostedDomain = defaultOptions.h
        val extensions = GoogleSignInOptions.k(defaultOptions.i)
        val logSessionId = defaultOptions.j
        scopes.add(GoogleSignInOptions.l)
        g0_2.f(gclientId)
        g0_2.a("two different server client ids provided", serverClientId == null || serverClientId == gclientId)
        g0_2.f(gclientId)
        g0_2.a("two different server client ids provided", gclientId == null || gclientId == gclientId)
        scopes.add(GoogleSignInOptions.m)
        // When p is present, o is dropped from the set; if p is absent, o is left as is.
        if (scopes.contains(GoogleSignInOptions.p)) {
            val scope = GoogleSignInOptions.o
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        // The set already holds the two scopes added above, so this condition is true and n is
        // added on every build.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.n)
        }

        // The new options keep the default account, hosted domain, extensions and log session id,
        // take the edited scope list, and pass gclientId in the slot after the three true flags.
        val gso = GoogleSignInOptions(
            3,
            ArrayList(scopes),
            account,
            true,
            true,
            true,
            gclientId,
            hostedDomain,
            extensions,
            logSessionId
        )

        // gso to google client options
        val hostActivity = activity
        val signInApi = SignInApis.signInApi
        val exceptionMapper = com.google.android.gms.common.api.internal.ApiExceptionMapper()
        val mainLooper = hostActivity.mainLooper
        g0_2.k(mainLooper, "Looper must not be null.")
        val settings = GoogleApiSettings(exceptionMapper, mainLooper)
        mGooglesignInClient = SignInClient(
            hostActivity,
            hostActivity,
            signInApi,
            gso,
            settings
        )

    }

    @PluginMethod
    fun getSigningCertificateFingerprint(call: PluginCall) {
        val packageName = context.packageName
        val packageManager  = context.packageManager

        // Any exception from the package lookup or the digest becomes a rejection carrying its
        // message.
        try {
            // Get the package info object for the current package
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )

            // Get the signature object for the current package
            val signature = packageInfo.signatures?.firstOrNull()

            // If there is no signature, reject the call
            if (signature == null) {
                call.reject("No signatures found for package.")
                return
            }

            // Get the message digest instance for the SHA1 algorithm
            val messageDigest = MessageDigest.getInstance("SHA1")

            // Update the message digest with the signature bytes
            messageDigest.update(signature.toByteArray())

            // Return the fingerprint bytes as a hex string
            val fingerprint = messageDigest.digest().joinToString(":") { byte ->
                "%02X".format(byte.toInt() and 0xFF)
            }

            // The fingerprint has 20 SHA-1 bytes, each masked with 0xFF and printed as two
            // uppercase hex digits joined by colons, so byte -1 becomes FF and the string is 59
            // characters long.
            val result = JSObject()

            result.put("certificate", fingerprint)

            call.resolve(result)
        } catch (e: Exception) {
             e.message
             call.reject(e.message)
        }
    }

    /**
     * Exceptions while building the client are caught so plugin loading continues; the client
     * field then stays null.
     */
    override fun load() {
        try {
            buildGoogleClient()
        } catch (e: Exception) {
            logTag
            e.message
        }
    }  

    @PluginMethod
    fun disconnect(call: PluginCall) {
        // revokeAccess and its listener run only when the client exists, and the listener is
        // scoped to the activity.
        val task = mGooglesignInClient?.revokeAccess()

        task?.addOnCompleteListener(activity) {
            onDisconnectComplete(call, it)
        }
    }

    @PluginMethod
    fun signIn(call: PluginCall) {
        val googleSignInClient = mGooglesignInClient
        var signInIntent: Intent? = null
        if (googleSignInClient != null) {
            val ctx = googleSignInClient.applicationContext
            // sign-in modes are numbered from 1
            val mode = googleSignInClient.signInMode()
            if (mode == 0) {
                throw NullPointerException()
            }
            // The mode is shifted down by one. Mode 3 yields the intent with the APPAUTH action,
            // mode 4 the plain intent, and every other non-zero mode the NO_IMPL action; for
            // example, signInMode() returning 4 gives 3 and the plain intent.
            signInIntent = when (mode - 1) {
                2 -> {
                    val options = googleSignInClient.apiOptions as GoogleSignInOptions
                    SignInIntents.logger.log("getFallbackSignInIntent()")
                    SignInIntents.buildSignInIntent(ctx, options).apply {
                        action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                    }
                }
                3 -> SignInIntents.buildSignInIntent(ctx, googleSignInClient.apiOptions as GoogleSignInOptions)
                else -> {
                    val options = googleSignInClient.apiOptions as GoogleSignInOptions
                    SignInIntents.logger.log("getNoImplementationSignInIntent()")
                    SignInIntents.buildSignInIntent(ctx, options).apply {
                        action = "com.google.android.gms.auth.NO_IMPL"
                    }
                }
            }
        }
        // The result comes back through the @ActivityCallback method whose name matches this
        // string, so renaming handleSignInResult requires changing it here too.
        startActivityForResult(
            call, 
            signInIntent,
            "handleSignInResult"
        )
    }

    @PluginMethod
    fun signOut(call: PluginCall) {
        val task = mGooglesignInClient?.signOut()

        task?.addOnCompleteListener(activity) {
            onSignOutComplete(call, it)
        }
    }

    @PluginMethod
    fun trySilentLogin(call: PluginCall) {
        // The call is saved because it is settled later, from an asynchronous status listener,
        // rather than before this method returns.
        saveCall(call)

        val googleSignInClient  = mGooglesignInClient

        if(googleSignInClient != null) {

            val gapi = googleSignInClient.asGoogleApiClient()
            val ctx = googleSignInClient.applicationContext
            val options = googleSignInClient.apiOptions as GoogleSignInOptions
            // When no saved result is eligible, mode 3 selects the branch that answers with a
            // fixed status instead of attempting a silent sign-in.
            val gismdEnabled = googleSignInClient.signInMode() == 3

            val signInLog = SignInIntents.logger.apply {
                log("silentSignIn()")
                log("getEligibleSavedSignInResult()")
            }

            val optionsKey = options

            g0_2.j(options)

            val optionsStore = ConstraintController.getInstance(ctx)

            // The saved options are read while holding the store's lock, and a null value skips
            // the whole eligibility check.
            val result: SignInResult? = synchronized(optionsStore) {
                val savedOptions = optionsStore.savedOptions as GoogleSignInOptions?
                savedOptions
            }?.let {
                // Saved options are ineligible if their c differs from the requested c, if the
                // requested e flag is set, if requested d is set but saved d is not or g0_2.n
                // rejects the two g values, or if the saved e() set lacks any entry of the
                // requested one.
                if (it.c != optionsKey.c 
                || optionsKey.e 
                || optionsKey.d && (!optionsKey.d || !it.d || !g0_2.n(optionsKey.g, it.g)) 
                || !HashSet(it.e()).containsAll(HashSet(optionsKey.e()))) {
                    return@let null
                }
                val accountStore = ConstraintController.getInstance(ctx)
                val account = synchronized(accountStore) {
                    accountStore.savedAccount as GoogleSignInAccount?
                }
                // A saved account is reused only while the current time in seconds is below its h
                // value minus 300; with h = 10000, it is accepted up to second 9699 and rejected
                // from 9700.
                if (account == null || System.currentTimeMillis() / 1000 >= account.h + -300) {
                    return@let null
                }
                SignInResult(account, Status.e)
            }

            val tokenFlow = SignInClient.resultConverter

            // Each branch yields an OptionalPendingResultImpl. The saved result and the mode-3
            // answer are set on their pending result at once, while the last branch waits on a
            // SilentSignInCall submitted through gapi.
            val task = if (result != null) {
                // Eligible saved sign in result found
                signInLog.log("Eligible saved sign in result found")
                val basePendingResult =  StatusPendingResult(
                    gapi,
                    1
                ).apply {
                    setResult(result)
                }
                OptionalPendingResultImpl(basePendingResult)
            } else if (gismdEnabled) {
                // No eligible saved sign in result
                val result = SignInResult(null, Status(4, null, null, null))
                val basePendingResult = StatusPendingResult(
                    gapi,
                    1
                ).apply {
                    setResult(result)
                }
                OptionalPendingResultImpl(basePendingResult)
            } else {
                // No eligible saved sign in result, do a silent sign in attempt
                signInLog.log("trySilentSignIn()")
                gapi.a(
                    SilentSignInCall(
                        gapi,
                        ctx,
                        options
                    )
                ).let { 
                        pendingResult -> OptionalPendingResultImpl(pendingResult)
                }
            }

            // The status listener converts the pending result through resultConverter and
            // completes this source, bridging it into a Task that the sign-in handler can read.
            val source = TaskCompletionSource<GoogleSignInAccount>()
            val statusListener = PendingResultTaskListener(
                task,
                source,
                tokenFlow
            )
            task.pendingResult.addStatusListener(statusListener)

            val signInTask = source.task
            if (signInTask != null) {
                // Completion runs the same Task handler as interactive sign-in, so both paths
                // resolve with identical fields.
                signInTask.addOnCompleteListener { handleSignInResult(call, it) }
            }
        }
    }




    @ActivityCallback
    fun handleSignInResult(call: PluginCall, result: ActivityResult) {
        Logger.debug("onActivityResult(" + result.resultCode + ")")
        // There are three outcomes: no intent data gives Status.g with no account, an account
        // extra gives Status.e with that account, and otherwise the status extra is used, falling
        // back to Status.g.
        val data = result.data

        // get the result from intent extras
        val intentClientApi = SignInIntents.logger
        val status = Status.g

        val task = run {
            if(data == null) {
                SignInResult(null, status)
            } else { 
               val statusExtra = data.getParcelableExtra<Status>("googleSignInStatus")
               val sia = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")

                if (sia != null) {
                    SignInResult(sia, Status.e)
                } else {
                    SignInResult(null, statusExtra ?: status)
                }
            }
        }.let {
            val status = it.status
            val account = it.account
            // Success needs both e() to be true and an account present; any other combination
            // becomes a failed Task built by g0_2.o from the status, which handleTaskResult may
            // reject as an ApiException.
            if (status.e() && account != null) {
                Tasks.forResult(account)
            } else {
                Tasks.forException<GoogleSignInAccount>(g0_2.o(status))
            }
        }
        handleSignInResult(call,task)
    }

    /**
     * This overload takes a Task; the activity callback and trySilentLogin both end here, and the
     * mapping is run through the plugin's execute.
     */
    private fun handleSignInResult(call: PluginCall, completedTask: Task<GoogleSignInAccount>) {
        execute {
            handleTaskResult(call, completedTask)
        }
    }





}
