package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.applovin.impl.LoginRequestCodes
import com.facebook.internal.CallbackManagerImpl
import delegates.LoginStartDelegate
import holders.ResultHolder

/**
 * Hands the login screen's result to the login's callback manager under the login request code,
 * then drops the launcher.
 */
class ActivityResultHandler(
    private val kind: Int,
    private val delegate: LoginStartDelegate,
    private val holder: ResultHolder,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        (delegate.callbackManager as CallbackManagerImpl).a(LoginRequestCodes.forOffset(1), result.resultCode, result.data)
        holder.launcher?.unregister()
        holder.launcher = null
    }
}
