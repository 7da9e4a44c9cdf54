// Stand-in for the Kakao SDK's SingleResultReceiver (the Kakao SDK is not served): hears once from a
// Kakao page's screen, parses the URL it was sent back to, and hands the value or the error to the
// callback; a screen closed without a URL is a cancellation.
package com.kakao.sdk.auth

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause

class SingleResultReceiver<T>(
    private val callback: (T?, Throwable?) -> Unit,
    private val name: String,
    private val parseResponse: (Uri) -> Any,
    private val parseError: (Uri) -> Any,
    private val isError: (Uri) -> Any,
) : ResultReceiver(Handler(Looper.getMainLooper())) {

    private var emitted = false

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (emitted) return
        emitted = true
        val uri = resultData?.getParcelable<Uri>(KEY_URL)
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback(null, ClientError(ClientErrorCause.Cancelled, "$name canceled"))
            return
        }
        try {
            if (isError(uri) == true) {
                callback(null, parseError(uri) as Throwable)
            } else {
                callback(parseResponse(uri) as T, null)
            }
        } catch (e: Throwable) {
            callback(null, e)
        }
    }

    companion object {
        /** The tag the receiver logs under. */
        @JvmField
        val c: String = "SingleResultReceiver"

        const val KEY_URL = "key.url"
    }
}
