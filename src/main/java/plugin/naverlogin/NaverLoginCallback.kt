/*
 * Turns the result of a Naver OAuth login into a reply to a Capacitor plugin call. On success it
 * resolves the call with the stored access token, refresh token, expiry and token type. On
 * failure, or if building the reply throws, it rejects the call with an error message.
 */
package plugin.naverlogin

import android.content.Context
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.nhn.android.naverlogin.OAuthLogin
import com.nhn.android.naverlogin.OAuthLoginHandler
import org.json.JSONException

class NaverLoginCallback(
    call: PluginCall,
    context: Context,
) : OAuthLoginHandler() {
    private val call = call
    private val context = context

    override fun run(success: Boolean) {
        val oAuthLogin = OAuthLogin.getInstance()

        if (success) {
            try {
                val result = JSObject()
                result.put("access_token", oAuthLogin.getAccessToken(context))
                // putOpt leaves out a field whose value is null, while the access token is always
                // written with put.
                result.putOpt("refresh_token", oAuthLogin.getRefreshToken(context))
                result.putOpt("expres_at", oAuthLogin.getExpiresAt(context))
                result.putOpt("token_type", oAuthLogin.getTokenType(context))

                call.resolve(result)
            } catch (e: JSONException) {
                call.reject("internal error")
                e.message
            }
        } else {
            val errorCode = oAuthLogin.getLastErrorCode(context)
            errorCode.code
            errorCode.desc
            call.reject(oAuthLogin.getLastErrorDesc(context))
        }
    }
}
