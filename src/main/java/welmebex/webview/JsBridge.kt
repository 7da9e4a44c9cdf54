/*
 * Exposes jsCall to page JavaScript and forwards the name and the parsed JSON, or null, to the
 * plugin.
 */
package welmebex.webview

import android.webkit.JavascriptInterface
import co.telrenix.plugins.welmebex.WelmeBexPlugin
import org.json.JSONObject

class JsBridge(val plugin: WelmeBexPlugin) {

    @JavascriptInterface
    fun jsCall(name: String, json: String?) {
        this.plugin.nodifyJsCall(name, json?.let { JSONObject(it) })
    }
}
