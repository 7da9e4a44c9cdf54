/*
 * Connects a Capacitor web layer to the Facebook SDK for deferred app-link lookup, event and
 * purchase logging, login and logout. load must run first: it creates the callback manager and
 * event logger, which are lateinit, so the other methods that read them throw before then. Login
 * clears the current session and registers a result callback on that callback manager under a
 * request code. It then builds a request with a nonce and code verifier, logs a start event and
 * launches FacebookActivity through the activity result registry. The result returns through
 * handleOnActivityResult into the same callback manager, and logout repeats the session-clearing
 * steps at the start of login.
 */
package co.telrenix.plugins.facebook

import app.common2.SdkUtils
import holders.ResultHolder

import offerwall.sort.PendingRequest

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.StartActivityForResult

import com.applovin.impl.LoginRequestCodes
import com.bumptech.glide.d_2
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.applinks.AppLinkData
import com.facebook.AccessTokenManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginClient
import com.facebook.login.LoginManager
import com.facebook.login.LoginResultCode
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManagerCallback
import com.facebook.login.StaticLoginCallback
import com.facebook.login.PublishPermissions
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

import java.math.BigDecimal
import java.security.SecureRandom
import java.util.Collections
import java.util.Currency
import java.util.HashSet
import java.util.UUID

import kotlin.random.asKotlinRandom

import org.json.JSONException
import org.json.JSONObject

import config.ConstraintController

import app.fensatix.FensaTix

import app.holder.MultiTaskHandler

import delegates.LoginStartDelegate

import results.ActivityResultHandler

import registry.RegistryOwner

import pkce.CodeVerifiers

import activation.AppActivator

@CapacitorPlugin(name = "Facebook")
class FacebookPlugin : Plugin() {
    /**
     * Must be a CallbackManagerImpl, because handleOnActivityResult casts it and login throws
     * FacebookException for any other type.
     */
    lateinit var callbackManager: CallbackManager
    lateinit var logger: AppEventsLogger

    @PluginMethod
    fun fetchDeferredAppLinkData(call: PluginCall) {
        // Fails with a NullPointerException before any SDK work when the plugin has no context.
        val context = getContext()
        if (context == null) {
            throw NullPointerException(SdkUtils.concat3("Argument '", "context", "' cannot be null"))
        }
        val applicationId = FacebookSdk.b()
        val applicationContext = context.applicationContext
        // The lookup runs on the SDK's executor, and the lambda resolves the call from there; when
        // no app-link data is found, both url and referer are put as null.
        FacebookSdk.c().execute(PendingRequest(applicationContext, applicationId, { appLinkData: AppLinkData? ->
            val result = JSObject();
            result.put("url", appLinkData?.a)
            // The referer is the "referer_data" bundle inside the data's extras, and the safe
            // calls give null if either level is missing.
            result.put("referer", appLinkData?.c?.getBundle("referer_data"))
            call.resolve(result)
        }, 3))
    }


    /**
     * Each activity result goes to the callback manager, which holds the callback login registered
     * under its request code.
     */
    public override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getLogTag()
        (callbackManager as CallbackManagerImpl).a(requestCode, resultCode, data)
    }

    public override fun handleOnResume() {
        super.handleOnResume()
        val application = activity.application
        AppActivator.activate(application, null)
    }

    override fun load() {
        getLogTag()
        // Created here so that login can register its result callback on it and
        // handleOnActivityResult can forward results into it.
        callbackManager = CallbackManagerImpl()
        logger = AppEventsLogger(activity.applicationContext)
    }

    @PluginMethod
    fun logEvent(call: PluginCall) {
        val event = call.getString("action")

        try {
            val properties = call.getObject("properties")
            // Stays null when no properties are sent, so the event is logged without parameters.
            var b: Bundle? = null;
            if (properties != null) {
                b = Bundle()
                val iter = properties.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    // Every value is read with getString, which turns non-string JSON values into
                    // text, so {"level": 3} is logged as "level" = "3".
                    b.putString(key, properties.getString(key))
                }
            }
            logger.a.d(b, event)
            call.resolve()
        } catch (e: Exception) {
            // Any failure while copying or logging rejects the call with the exception's message.
            call.reject(e.message, e)
        }
    }

    @PluginMethod
    fun logPurchase(call: PluginCall) {
        try {
            // BigDecimal(Double) keeps the exact binary value, so 0.1 becomes
            // 0.1000000000000000055511151231257827…; a missing amount makes getDouble throw and
            // the call is rejected.
            val amount = BigDecimal(call.data.getDouble("amount"))
            // An unknown or missing currency code throws here, which also rejects the call.
            val currency = Currency.getInstance(call.getString("currency"))
            val impl = logger.a
            // Each guard level reports its own failures to the crash shield.
            if (!FensaTix.isShielded(impl)) {
                try {
                    if (!FensaTix.isShielded(impl)) {
                        try {
                            if (!FensaTix.isShielded(AppEventsLoggerImpl::class.java)) {
                                try {
                                    impl.h(amount, currency, null, false, null)
                                } catch (e: Throwable) {
                                    FensaTix.reportCrash(AppEventsLoggerImpl::class.java, e)
                                }
                            }
                        } catch (e: Throwable) {
                            FensaTix.reportCrash(impl, e)
                        }
                    }
                } catch (e: Throwable) {
                    FensaTix.reportCrash(impl, e)
                }
            }
            call.resolve()
        } catch (e: Exception) {
            getLogTag()
            e.message
            call.reject(e.message, e)
        }
    }

    @PluginMethod
    fun login(call: PluginCall) {
        getLogTag()
        val permissionsArray = call.data.optJSONArray("permissions");
        var permissions: Collection<String>? = null;
        if (permissionsArray != null) {
            // Each array entry is read as a string, keeping the caller's order.
            permissions = (0 until permissionsArray.length()).map { permissionsArray.getString(it) }.toList()
        }

        // Clear any previous session first.
        val managers = LoginManager.b
        val loginManager = managers.a()
        AccessToken.l
        AccessTokenManager.f.getInstance().setCurrentAccessToken(null, true)
        d_2.y(null)
        com.facebook.AuthenticationTokenManager.f.getInstance().setCurrentAuthenticationToken(null, true)
        // Turns off express login in the login manager's stored preferences.
        val editor = loginManager.a.edit()
        editor.putBoolean("express_login_allowed", false)
        editor.apply()

        val callbackLoginManager = managers.a()
        val manager = callbackManager
        val callback = MultiTaskHandler(4, call, this)
        // This check comes after the session was cleared, so a wrong manager type leaves the user
        // logged out and then throws instead of rejecting the call.
        if (manager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        // The same offset is used for the result callback, the logged extras and the static
        // callback below, so all three refer to one request code.
        val requestCode = LoginRequestCodes.forOffset(1)
        val registration = LoginManagerCallback(callbackLoginManager, callback)
        // Keyed by request code so that handleOnActivityResult can route the matching result to
        // this call's handler.
        manager.a.put(requestCode, registration)

        val startLoginManager = managers.a()
        val hostActivity = getActivity()
        val loginCallbackManager = callbackManager
        val readPermissions = permissions ?: emptyList()
        // A publish or manage permission rejects the call before the request is built.
        for (permission in readPermissions) {
            LoginManager.b
            if (PublishPermissions.isPublishPermission(permission)) {
                val permissionError = FacebookException(SdkUtils.concat3("Cannot pass a publish or manage permission (", permission,
                        ") to a request for read authorization"))
                call.reject(permissionError.message, permissionError)
                return
            }
        }

        // PKCE: random nonce and code verifier for the login request.
        val nonce = UUID.randomUUID().toString()
        val secureRandom = SecureRandom().asKotlinRandom()
        // The length is drawn from 43 to 128 inclusive, and each character from 66 allowed ones
        // (26 + 26 + 10 + 4).
        val length = (43..128).random(secureRandom)
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val codeVerifier = List(length) { allowedCharacters.random(secureRandom) }.joinToString("")
        val config = ConstraintController()
        // A failed require throws IllegalArgumentException out of login without rejecting the
        // call.
        require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && CodeVerifiers.isValid(codeVerifier))
        val permissionSet = HashSet<String>(readPermissions)
        // openid is always requested, and the set drops duplicates, so passing openid yourself
        // changes nothing.
        permissionSet.add("openid")
        config.permissions = Collections.unmodifiableSet(permissionSet)
        config.nonce = nonce
        config.codeVerifier = codeVerifier

        // Falls back to the plain verifier when no challenge can be computed.
        var challengeMethod = com.facebook.login.CodeChallengeMethod.S256
        // If no challenge can be computed, the method switches to PLAIN and the verifier itself is
        // sent as the challenge.
        val codeChallenge = try {
            CodeVerifiers.challengeFor(config.codeVerifier as String)
        } catch (e: FacebookException) {
            challengeMethod = com.facebook.login.CodeChallengeMethod.PLAIN
            config.codeVerifier as String
        }
        val request = LoginClient.Request(
                (config.permissions as Set<String>).toSet(),
                FacebookSdk.b(),
                UUID.randomUUID().toString(),
                config.nonce as String,
                config.codeVerifier as String,
                codeChallenge,
                challengeMethod,
        )
        AccessToken.l
        request.f = com.bumptech.glide.c_2.A()
        request.j = null
        request.k = false
        request.m = false
        request.n = false
        val delegate = LoginStartDelegate(hostActivity, loginCallbackManager)
        val loginLogger = com.facebook.login.LoginLogger.a.getLogger(hostActivity as? Activity)
        if (loginLogger != null) {
            // request.m was set false just above, so the event name is always
            // "fb_mobile_login_start".
            val eventName = if (request.m) "foa_mobile_login_start" else "fb_mobile_login_start"
            if (!FensaTix.isShielded(loginLogger)) {
                try {
                    LoginBehavior.DEFAULT
                    val bundle = com.facebook.login.LoginLogger.newLoggingBundle(request.e)
                    try {
                        val extras = JSONObject()
                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                        extras.put("request_code", LoginRequestCodes.forOffset(1))
                        extras.put("permissions", TextUtils.join(",", request.b))
                        extras.put("default_audience", request.c.toString())
                        extras.put("isReauthorize", request.f)
                        val version = loginLogger.c
                        if (version != null) {
                            extras.put("facebookVersion", version)
                        }
                        val target = request.l
                        if (target != null) {
                            extras.put("target_app", target.a)
                        }
                        // If building the extras throws JSONException, the bundle is still logged,
                        // only without "6_extras".
                        bundle.putString("6_extras", extras.toString())
                    } catch (e: JSONException) {
                    }
                    loginLogger.b.N(bundle, eventName)
                } catch (e: Throwable) {
                    // Any failure while logging is reported to the crash shield and login
                    // continues.
                    FensaTix.reportCrash(loginLogger, e)
                }
            }
        }

        // Registers the static login callback once per request code.
        val lock = CallbackManagerImpl.b
        val staticRequestCode = LoginRequestCodes.forOffset(1)
        val staticCallback = StaticLoginCallback(startLoginManager)
        // The static map is shared across instances, so it is changed under the shared lock; the
        // first callback registered for a request code stays, and later logins do not replace it.
        synchronized(lock) {
            val staticCallbacks = CallbackManagerImpl.c
            if (!staticCallbacks.containsKey(staticRequestCode)) {
                staticCallbacks.put(staticRequestCode, staticCallback)
            }
        }

        val intent = Intent()
        intent.setClass(FacebookSdk.a(), FacebookActivity::class.java)
        intent.action = request.a.toString()
        val requestBundle = Bundle()
        requestBundle.putParcelable("request", request)
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
        // The launch is tried only when the intent resolves to an installed activity.
        if (FacebookSdk.a().packageManager.resolveActivity(intent, 0) != null) {
            try {
                LoginRequestCodes.forOffset(1)
                val holder = ResultHolder(9)
                // The launcher is registered under the fixed key "facebook-login", and the holder
                // receives it so the result handler can reach it.
                val launcher = (delegate.owner as RegistryOwner).activityResultRegistry
                        .register("facebook-login", StartActivityForResult(1), ActivityResultHandler(11, delegate, holder))
                holder.launcher = launcher
                launcher.launch(intent)
                // A successful launch ends login here, and the call is settled later through the
                // registered callback.
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
        val owner = delegate.owner as RegistryOwner
        // The failure is reported as an ERROR result for this request before the same exception is
        // thrown out of login.
        LoginManager.a(owner as? Activity, LoginResultCode.ERROR, null, exception, false, request)
        throw exception
    }

    @PluginMethod
    fun logout(call: PluginCall) {
        // Runs the same session-clearing steps as the start of login, then resolves the call.
        val loginManager = LoginManager.b.a()
        AccessToken.l
        AccessTokenManager.f.getInstance().setCurrentAccessToken(null, true)
        d_2.y(null)
        com.facebook.AuthenticationTokenManager.f.getInstance().setCurrentAuthenticationToken(null, true)
        val editor = loginManager.a.edit()
        editor.putBoolean("express_login_allowed", false)
        editor.apply()
        call.resolve()
    }

    @PluginMethod
    fun setAdvertiserTrackingEnabled(call: PluginCall) {
        // Resolves without reading any argument or changing any setting.
        call.resolve()
    }
}
