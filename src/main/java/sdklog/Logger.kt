package sdklog

import android.util.Log

/**
 * The Kakao SDK's log.
 */
object Logger {
    @JvmStatic
    fun e(message: Any?) {
        Log.e("KakaoSdk", message.toString(), message as? Throwable)
    }
}
