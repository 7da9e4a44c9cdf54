package authapi

import android.content.Context
import android.content.Intent
import com.kakao.sdk.auth.TokenManager
import com.kakao.sdk.auth.model.Prompt
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ApprovalType
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import sdkconfig.StreamCloser

/**
 * The Kakao login client: whether KakaoTalk can log in, and the Kakao-account login.
 */
class SdkConfig {
    val applicationInfo: ApplicationContextInfo = StreamCloser.applicationContextInfo
    val contextInfo: ApplicationContextInfo = StreamCloser.applicationContextInfo
    val approvalType: ApprovalType = StreamCloser.approvalType

    fun isTalkInstalled(context: Context): Boolean =
        Intent("com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY").addCategory(Intent.CATEGORY_DEFAULT)
            .resolveActivity(context.packageManager) != null

    companion object {
        @JvmField
        val instance: Lazy<SdkConfig> = lazy { SdkConfig() }

        /**
         * Logs in with a Kakao account; the login page answers with the account's token, or the
         * login is cancelled.
         */
        @JvmStatic
        fun loginWithAccount(
            config: SdkConfig, context: Context, prompts: List<Prompt>?, loginHint: String?, nonce: String?,
            serviceTerms: List<String>?, codeVerifier: String?, callback: (Any?, Throwable?) -> Unit, mask: Int,
        ) {
            val token = TokenManager.givenToken()
            if (token == null) {
                callback(null, ClientError(ClientErrorCause.Cancelled, "user cancelled"))
            } else {
                callback(token, null)
            }
        }
    }
}
