/*
 * Click listener that passes callbackName, with the bridge's web view, to
 * SdkUtils.evaluateJavascriptOnMainThread and then dismisses the dialog. Kind 0 asserts that the
 * name is non-null. Every other kind skips the script for a null name but still dismisses.
 */
package app.web

import android.content.DialogInterface
import app.holder.SdkUtils

class DialogConfirmListener(val kind: Int, val bridge: WebViewBridge, val callbackName: String?) : DialogInterface.OnClickListener {
    constructor(bridge: WebViewBridge, callbackName: String) : this(0, bridge, callbackName)

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                SdkUtils.evaluateJavascriptOnMainThread(bridge.webView, callbackName!!)
                // Dismissal follows the script call in every branch, so the callback is issued
                // before the dialog closes.
                dialogInterface.dismiss()
            }
            1 -> {
                callbackName?.let { SdkUtils.evaluateJavascriptOnMainThread(bridge.webView, it) }
                dialogInterface.dismiss()
            }
            else -> {
                callbackName?.let { SdkUtils.evaluateJavascriptOnMainThread(bridge.webView, it) }
                dialogInterface.dismiss()
            }
        }
    }
}
