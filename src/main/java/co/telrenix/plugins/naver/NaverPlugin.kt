/*
 * Bridges the Naver OAuth login SDK to Capacitor under the name "Naver". load reads the client id,
 * secret and name from the app manifest's meta-data and initializes the OAuthLogin singleton,
 * which has to happen before login can work. login starts the SDK's login activity on the UI
 * thread, and logout ends the session and resolves at once.
 */
package co.telrenix.plugins.naver

import android.content.Context
import android.content.pm.PackageManager
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.nhn.android.naverlogin.OAuthLogin
import plugin.naverlogin.NaverLoginCallback

@CapacitorPlugin(name = "Naver")
class NaverPlugin : Plugin() {

    companion object {
        const val TAG = "NaverPlugin"

        /**
         * Manifest meta-data keys read in load.
         */
        const val NAVER_CLIENT_ID = "com.naver.sdk.clientId"
        const val NAVER_CLIENT_SECRET = "com.naver.sdk.clientSecret"
        const val NAVER_CLIENT_NAME = "com.naver.sdk.clientName"

        const val ACTION_LOGIN = "login"
        const val ACTION_LOGOUT = "logout"

        /**
         * login never resolves the call itself; the call is handed to NaverLoginCallback together
         * with the application context.
         */
        fun handleCall(self: NaverPlugin, call: PluginCall) {
            val oauthLogin = OAuthLogin.getInstance()
            val context = self.activity.applicationContext
            oauthLogin.startOauthLoginActivity(self.activity, NaverLoginCallback(call, context));
        }
    }
    override fun load() {
        val clientId: String
        val clientSecret: String
        val clientName: String
        val app = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        // Without any meta-data the SDK is left uninitialized; when meta-data exists, each of the
        // three keys must be present or the non-null assertion throws.
        if (app.metaData != null) {
            clientId = app.metaData.getString(NAVER_CLIENT_ID)!!
            clientSecret = app.metaData.getString(NAVER_CLIENT_SECRET)!!
            clientName = app.metaData.getString(NAVER_CLIENT_NAME)!!
            OAuthLogin.getInstance()
                .init(activity.applicationContext, clientId, clientSecret, clientName)
        }
    }

    @PluginMethod()
    fun login(call: PluginCall) {
        // Plugin methods can be invoked off the main thread, so the login activity is started from
        // the UI thread.
        activity.runOnUiThread {
            handleCall(this, call)
        }
    }

    @PluginMethod()
    fun logout(call: PluginCall) {
        val oauthLogin = OAuthLogin.getInstance()
        val context: Context = activity.applicationContext
        // Resolves immediately with no payload.
        oauthLogin.logout(context);
        call.resolve()
    }
}
