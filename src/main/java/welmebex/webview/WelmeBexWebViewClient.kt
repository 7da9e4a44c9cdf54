/*
 * Adapts WebView callbacks by mode. In mode 0, the first finished page dismisses the plugin's
 * dialog and destroys the WebView held in obj. Every other mode reports "loadstop" to plugin
 * listeners. Only mode 1 also reports "loadstart" and lets the plugin decide URL loading, using
 * obj as a string list.
 */
package welmebex.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.telrenix.plugins.welmebex.WelmeBexPlugin
import com.getcapacitor.JSObject
import org.json.JSONObject

class WelmeBexWebViewClient(
        val plugin: WelmeBexPlugin,
        val obj: Any?,
        val mode: Int
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {

        when (mode) {

            0 -> {

                // Clearing plugin.dialog makes this teardown run once, so later finishes in mode 0
                // do nothing; obj must be a WebView or the cast throws.
                if (this.plugin.dialog != null) {
                    this.plugin.dialog?.dismiss()
                    this.plugin.dialog = null
                    (this.obj as WebView).destroy()
                }
            }
            else -> {
                // The payload is {"event":"loadstop","data":{"url":url}}, sent for every mode
                // except 0.
                this.plugin.notifyListeners("evWelmeBex", JSObject().apply {
                    put("event", "loadstop")
                    put("data", JSONObject(
                            mapOf(
                                    "url" to url
                            )
                    ))
                })

                super.onPageFinished(view, url)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {

            1 -> {
                super.onPageStarted(view, url, favicon)

                this.plugin.notifyListeners("evWelmeBex", JSObject().apply {
                    put("event", "loadstart")
                    put("data", JSONObject(
                            mapOf(
                                    "url" to url
                            )
                    ))
                })
            }
            else -> {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {

        return when (mode) {
            // In mode 1, obj is cast unchecked to List<String> and passed to the plugin with the
            // request URL, which may be null.
            1 -> this.plugin.shouldOverrideUrlLoading(view, request?.url, this.obj as List<String>)
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        return when (mode) {
            // The string overload matches the request version by parsing the URL into a Uri first.
            1 -> this.plugin.shouldOverrideUrlLoading(view, Uri.parse(url), this.obj as List<String>)
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }
}
