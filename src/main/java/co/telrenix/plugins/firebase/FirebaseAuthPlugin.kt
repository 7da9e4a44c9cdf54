/*
 * Signs users in and out through Firebase Authentication on behalf of the web side. signIn picks a
 * Firebase Task by the "provider" argument and sends its result to invokeSignInCallback, which
 * fetches an ID token before answering the call; cancellations and failures reject it. Email-link
 * sign-in needs sendSignInLinkToEmail first, and isSignInWithEmailLink checks the link that comes
 * back. load() must set auth before any method runs.
 */
package co.telrenix.plugins.firebase

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider

import org.json.JSONException
import org.json.JSONObject
import s6.AuthRequest

@CapacitorPlugin(name = "FirebaseAuth")
class FirebaseAuthPlugin : Plugin() {
    companion object {
        /** Answers a sign-in call with the signed-in user's id, name and ID token. */
        @JvmStatic
        fun invokeSignInCallback(request: AuthRequest, authResult: Any?) {
            val call = request.call
            // The cast throws unless the result is an AuthResult, which the Firebase sign-in tasks
            // in signIn produce.
            val result = authResult as AuthResult
            // false asks for the cached token unless it has expired, and the call is answered only
            // when a user is present.
            result.user?.getIdToken(false)?.addOnCompleteListener { r ->
                if (r.isSuccessful) {
                    val data = JSObject()
                    data.put("id", result.user?.uid)
                    data.put("name", result.user?.displayName)
                    data.put("access_token", r.result?.token)

                    call.resolve(data)
                } else {
                    call.reject(r.exception?.message)
                }
            }
        }
    }

    lateinit var auth: FirebaseAuth

    override fun load() {
        auth = FirebaseAuth.getInstance()
    }

    @PluginMethod
    fun isSignInWithEmailLink(call: PluginCall) {
        // The !! throws a NullPointerException when emailLink is absent.
        val link = call.getString("emailLink")!!
        val valid = auth.isSignInWithEmailLink(link)
        val ret = JSObject()
        ret.put("valid", valid)

        call.resolve(ret)
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun signIn(call: PluginCall) {
        // This check comes first, so a missing provider is rejected before any Firebase call
        // starts.
        if (!call.hasOption("provider")) {
            call.reject("invalid provider")
            return
        }

        val provider = call.getString("provider")

        (when (provider) {
            "anonymous" -> auth.signInAnonymously()
            "google" -> {
                val authCredential = GoogleAuthProvider.getCredential(
                    call.getString("idToken"), null
                )

                auth.signInWithCredential(authCredential)
            }

            "email" -> {
                val email = call.getString("email")!!
                val emailLink = call.getString("emailLink")!!

                auth.signInWithEmailLink(email, emailLink)
            }

            "token" -> auth.signInWithCustomToken(call.getString("token")!!)

            "facebook" -> {
                val facebookCredential = FacebookAuthProvider.getCredential(
                    call.getString("token")!!
                )

                auth.signInWithCredential(facebookCredential)
            }

            // Any other provider id goes through the generic OAuth flow
            else -> {
                // The provider argument itself becomes the OAuth provider id, and scopes are set
                // only when a scopes array is passed.
                val builder = OAuthProvider.newBuilder(call.getString("provider")!!)
                call.getArray("scopes")?.let { scopes ->
                    builder.setScopes(scopes.toList())
                }

                // Unlike the other branches, this one starts an activity, so it needs the plugin's
                // current activity.
                auth.startActivityForSignInWithProvider(activity, builder.build())
            }
        })
            .addOnSuccessListener { result -> invokeSignInCallback(AuthRequest(call), result) }
            .addOnCanceledListener { call.reject("canceled") }
            .addOnFailureListener { call.reject(it.message) }
    }

    @PluginMethod
    fun signOut(call: PluginCall) {
        auth.signOut()
        call.resolve()
    }

    @PluginMethod
    fun sendSignInLinkToEmail(call: PluginCall) {
        val email: String? = call.getString("email")
        val actionCodeSettings: JSONObject = call.getObject("actionCodeSettings")
        // The bundle and package ids fall back to this app's package name when the settings leave
        // them out.
        val settings = ActionCodeSettings.newBuilder()
            .setUrl(actionCodeSettings.optString("url"))
            .setHandleCodeInApp(true)
            .setIOSBundleId(actionCodeSettings.optString("iOSBundleId", context.packageName))
            .setAndroidPackageName(
                actionCodeSettings.optString("androidPackageName", context.packageName),
                true, "12"
            )
            .build()

        // email is required here, and the !! throws before any request is sent when it is absent.
        auth.sendSignInLinkToEmail(email!!, settings)
            .addOnCompleteListener { task ->
                when {
                    task.isSuccessful -> {
                        call.resolve()
                    }
                    else -> {
                        // A failure is reported back to the caller
                        logTag
                        call.reject(task.exception?.message)
                    }
                }
            }
    }
}
