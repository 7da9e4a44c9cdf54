/*
 * Exposes Android actions to a page's JavaScript: opening links through the deep-link router,
 * copying text, dialogs, closing the activity and reporting an SDK version. UI work is posted with
 * runOnUiThread because JavaScript interface calls arrive off the main thread. Asynchronous
 * answers return through evaluateCallback, and most methods turn exceptions into a false result or
 * a failed callback.
 */
package app.web

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.holder.SdkUtils
import app.offerwall.routing.DeepLinkRouter
import com.bumptech.glide.e_2

class WebViewBridge(
    private val activity: Activity,
    val webView: WebView,
    private val setTitle: (String?) -> Unit,
    private val showAlert: (String) -> Unit,
    private val showConfirm: (String, String, DialogInterface.OnClickListener?, String?, DialogInterface.OnClickListener?, DialogInterface.OnCancelListener?) -> Unit,
) {
    @JavascriptInterface
    fun getSdkVersion(): String? {
        return runCatching { "3.17.0" }.getOrNull()
    }

    @JavascriptInterface
    fun open(url: String): Boolean {
        // True only means neither resolving nor starting threw.
        return runCatching {
            val resolvedIntent = DeepLinkRouter.resolveIntent(activity, Uri.parse(url))
            DeepLinkRouter.startIntentSafely(activity, resolvedIntent)
        }.isSuccess
    }

    @JavascriptInterface
    fun openExternal(url: String): Boolean {
        // Unlike open, the URL is parsed directly as a scheme intent instead of being resolved
        // against the activity.
        return runCatching {
            val intent = DeepLinkRouter.parseSchemeIntent(Uri.parse(url))
            DeepLinkRouter.startIntentSafely(activity, intent)
        }.isSuccess
    }

    @JavascriptInterface
    fun openExternal(
        url: String,
        packageName: String?,
    ): Boolean {
        // If parsing or starting the targeted intent throws, a plain ACTION_VIEW intent for the
        // same URL is tried without the package; false only when both attempts throw.
        return try {
            val intent = DeepLinkRouter.parseSchemeIntent(Uri.parse(url))
            if (!packageName.isNullOrBlank()) {
                intent.setPackage(packageName)
            }
            DeepLinkRouter.startIntentSafely(activity, intent)
            true
        } catch (_: Exception) {
            try {
                DeepLinkRouter.startIntentSafely(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    @JavascriptInterface
    fun copyToClipboard(text: String) {
        // Failures are swallowed and the page gets no result.
        runCatching {
            e_2.k(activity, text)
        }
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        activity.runOnUiThread { setTitle.invoke(title) }
    }

    @JavascriptInterface
    fun showAlert(message: String) {
        activity.runOnUiThread { showAlert.invoke(message) }
    }

    @JavascriptInterface
    fun showAlert(
        message: String,
        callback: String,
    ) {
        runCatching {
            activity.runOnUiThread {
                // The page callback fires with success and an empty payload before the alert
                // shows, not when it is dismissed.
                evaluateCallback(callback, "", true)
                showAlert.invoke(message)
            }
        }
    }

    @JavascriptInterface
    fun showConfirm(
        message: String,
        positiveButton: String?,
        negativeButton: String?,
        positiveCallback: String?,
        negativeCallback: String?,
    ) {
        runCatching {
            activity.runOnUiThread {
                // A null positive label becomes an empty string while the negative label passes
                // through as is; cancelling reuses the negative callback.
                showConfirm.invoke(message, positiveButton ?: "", DialogConfirmListener(1, this, positiveCallback), negativeButton, DialogConfirmListener(1, this, negativeCallback), DialogCancelHandler(negativeCallback, this))
            }
        }
    }

    @JavascriptInterface
    fun close(): Boolean {
        return runCatching { activity.finish() }.isSuccess
    }

    @JavascriptInterface
    fun getSdkVersion(handleId: String) {
        val version = getSdkVersion()
        // Reached only if the no-argument overload caught an exception; the page then gets failure
        // with "{}".
        if (version == null) {
            evaluateCallback(handleId, "{}", false)
            return
        }

        runCatching {
            // Quoting makes the version a JavaScript string, e.g. h.callback(true, "3.17.0").
            evaluateCallback(handleId, "\"$version\"", true)
        }.onFailure {
            evaluateCallback(handleId, "{}", false)
        }
    }

    fun evaluateCallback(
        handleId: String,
        payload: String,
        success: Boolean,
    ) {
        // The payload is inserted verbatim, so callers pass valid JavaScript such as a quoted
        // string or "{}".
        SdkUtils.evaluateJavascriptOnMainThread(webView, "$handleId.callback($success, $payload)")
    }
}
