package app.runner

import com.getcapacitor.PluginCall
import com.tapjoy.TJConnectListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy

/**
 * Once Tapjoy is connected, sets its user id and settles the call with the outcome.
 */
class SetUserIdTask(
    private val call: PluginCall,
    private val userId: String,
) : TJConnectListener(), TJSetUserIDListener {

    override fun onConnectSuccess() {
        Tapjoy.setUserID(userId, this)
    }

    override fun onConnectFailure(code: Int, error: String?) {
        call.reject("tapjoy connect initialization error code: $code message:$error")
    }

    override fun onSetUserIDSuccess() {
        call.resolve()
    }

    override fun onSetUserIDFailure(message: String?) {
        call.reject(message)
    }
}
