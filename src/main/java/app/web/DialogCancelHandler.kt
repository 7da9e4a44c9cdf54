/*
 * Cancel listener that passes callbackName, with the bridge's web view, to
 * SdkUtils.evaluateJavascriptOnMainThread when a dialog is cancelled. Kind 0 asserts that the name
 * is non-null. Kind 1 does nothing when the name is null.
 */
package app.web

import android.content.DialogInterface
import app.holder.SdkUtils

class DialogCancelHandler private constructor(val kind: Int, val bridge: WebViewBridge, val callbackName: String?) : DialogInterface.OnCancelListener {
    constructor(bridge: WebViewBridge, callbackName: String) : this(0, bridge, callbackName)

    constructor(callbackName: String?, bridge: WebViewBridge) : this(1, bridge, callbackName)

    override fun onCancel(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> SdkUtils.evaluateJavascriptOnMainThread(bridge.webView, callbackName!!)
            else -> callbackName?.let { SdkUtils.evaluateJavascriptOnMainThread(bridge.webView, it) }
        }
    }
}
