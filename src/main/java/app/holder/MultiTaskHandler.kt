/*
 * Turns one login callback into the answer of a plugin call: success resolves the call with the
 * token and permission lists as JS objects, while cancel and error reject it.
 */
package app.holder

import co.telrenix.plugins.facebook.FacebookPlugin
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall

/**
 * Answers a Facebook login call: the access token's fields on success, a rejection when the login
 * was cancelled or failed.
 */
class MultiTaskHandler(
    private val kind: Int,
    private val call: PluginCall,
    private val plugin: FacebookPlugin,
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken
        // Permission sets are sorted so the JS side sees a stable order; the expiry and refresh
        // times are epoch milliseconds.
        val accessToken = JSObject()
            .put("token", token.token)
            .put("userId", token.userId)
            .put("applicationId", token.applicationId)
            .put("permissions", JSArray(token.permissions.sorted()))
            .put("declinedPermissions", JSArray(token.declinedPermissions.sorted()))
            .put("expires", token.expires.time)
            .put("lastRefresh", token.lastRefresh.time)
        call.resolve(
            JSObject()
                .put("accessToken", accessToken)
                .put("recentlyGrantedPermissions", JSArray(result.recentlyGrantedPermissions.sorted()))
                .put("recentlyDeniedPermissions", JSArray(result.recentlyDeniedPermissions.sorted())),
        )
    }

    override fun onCancel() {
        call.reject("login cancelled")
    }

    override fun onError(error: FacebookException) {
        // The exception's message can be null; the exception itself goes along as the rejection's
        // cause.
        call.reject(error.message, error)
    }
}
