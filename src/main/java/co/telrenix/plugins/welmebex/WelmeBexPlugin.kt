/*
 * A Capacitor plugin that shows whitelisted web pages in an in-app WebView inside a full-screen
 * dialog, and sends every other URL to the AppLauncher or Browser plugin. open chooses the route.
 * openWebPage runs on the UI thread through the companion's invoke helpers and stores the new
 * dialog and WebView in dialog and iAwebView. The show, hide, close, executeScript,
 * back-navigation and lifecycle methods all act on those two fields. Events reach the JavaScript
 * side through notifyListeners under EV_BROWSER, with an "event" field of exit, jsCall or
 * customscheme. shouldOverrideUrlLoading decides for each URL whether the WebView loads it (false)
 * or it is handled outside (true).
 */
package co.telrenix.plugins.welmebex

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import browser.CustomTabsLauncher
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import welmebex.webview.ChromeClient
import welmebex.webview.WelmeBexDialog
import welmebex.webview.WelmeBexWebViewClient
import welmebex.webview.JsBridge
import org.json.JSONException
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.Locale
import java.util.Objects

@CapacitorPlugin(name = "WelmeBex")
public class WelmeBexPlugin : Plugin() {
    /**
     * dialog and iAwebView are replaced together on every openWebPage run and stay null until the
     * first one.
     */
    var dialog: WelmeBexDialog? = null
    var iAwebView: WebView? = null
    /**
     * Created the first time a non-whitelisted http(s) link is handled, then reused for later
     * links.
     */
    var browser: CustomTabsLauncher? = null
    /**
     * Pending file-chooser callback; chooseFileResult hands it the picked URIs once and then
     * clears it, so a stale callback is never invoked a second time.
     */
    var mUploadCallbackLollipop: ValueCallback<Array<Uri>?>? = null


    companion object {
        const val EV_BROWSER = "evWelmeBex"
        const val FILECHOOSER_REQUESTCODE_LOLLIPOP = 2

        /**
         * The dialog and WebView must be touched on the UI thread, so each invoke helper posts its
         * action with runOnUiThread instead of running it on the calling thread.
         */
        private fun invokeOpen(plugin: WelmeBexPlugin, call: PluginCall, whitelists: MutableList<String>) {
            plugin.activity.runOnUiThread(Runnable { openAction(plugin, call, whitelists) })
        }

        private fun invokeCloseDialog(plugin: WelmeBexPlugin) {
            plugin.activity.runOnUiThread(Runnable { closeDialogAction(plugin) })
        }

        private fun invokeShow(plugin: WelmeBexPlugin, call: PluginCall) {
            plugin.activity.runOnUiThread(Runnable { showAction(plugin, call) })
        }

        private fun invokeHide(plugin: WelmeBexPlugin, call: PluginCall) {
            plugin.activity.runOnUiThread(Runnable { hideAction(plugin, call) })
        }

        private fun openAction(plugin: WelmeBexPlugin, call: PluginCall, whitelists: MutableList<String>) {
            plugin.openWebPage(call, whitelists)
            call.resolve()
        }

        /**
         * Swaps in a fresh client created with 0 before loading about:blank, then emits the exit
         * event; the dialog itself stays up. If no WebView exists, no event fires.
         */
        private fun closeDialogAction(plugin: WelmeBexPlugin) {
            plugin.iAwebView?.let {
                it.webViewClient = WelmeBexWebViewClient(plugin, it, 0)
                it.loadUrl("about:blank")

                val data = JSObject()
                data.put("event", "exit")
                plugin.notifyListeners(EV_BROWSER, data)
            }
        }

        /**
         * A null or empty "code" resolves with no data. Otherwise the call resolves later with the
         * JSON-encoded result string from evaluateJavascript, for example "2" for the code 1+1.
         */
        private fun executeScriptAction(call: PluginCall, plugin: WelmeBexPlugin) {
            val js = call.getString("code")

            if (js !== null && js.count() > 0) {
                plugin.iAwebView?.evaluateJavascript(
                    js,
                    {
                        executeScriptResultAction(call, it)
                    })
            } else {
                call.resolve()
            }
        }

        private fun executeScriptResultAction(call: PluginCall, value: String) {
            val data = JSObject()
            data.put("result", value)
            call.resolve(data)
        }

        private fun showAction(plugin: WelmeBexPlugin, call: PluginCall) {
            plugin.dialog?.show()
            call.resolve()
        }

        private fun hideAction(plugin: WelmeBexPlugin, call: PluginCall) {
            plugin.dialog?.hide()
            call.resolve()
        }
    }

    override fun load() {
    }

    /**
     * Forwards activity pause and resume to the in-app WebView so that its page is paused and
     * resumed with the app.
     */
    override fun handleOnPause() {
        if (iAwebView != null) {
            iAwebView!!.onPause()
        }
    }

    override fun handleOnResume() {
        if (iAwebView != null) {
            iAwebView!!.onResume()
        }
    }

    //Invoked on calling plugin. open method
    @PluginMethod
    @Throws(JSONException::class)
    fun open(call: PluginCall) {
        val url = call.getString("url")
        val uri = Uri.parse(url)
        val whitelists = call.getArray("whitelists").toList<String>()
        val qs = uri.getQueryParameter("_system")

        if ("1" == qs) {
            bridge.callPluginMethod("AppLauncher", "openUrl", call)
        } else {
            val host = uri.host
            val lcHost = host?.lowercase(Locale.getDefault())
            if (whitelists.contains(lcHost)) {
                invokeOpen(this, call, whitelists)
            } else {
                bridge.callPluginMethod("Browser", "open", call)
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun openWebPage(call: PluginCall, whitelists: MutableList<String>) {
        val url = call.getString("url")
        if (url == null) {
            call.reject("invalid url")
        }

        // Tears down any earlier dialog and WebView first, so only one in-app page exists at a
        // time.
        if (dialog != null) {
            dialog!!.dismiss()
            iAwebView?.destroy()
        }

        dialog = WelmeBexDialog(activity, this)
        dialog!!.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        dialog!!.setCancelable(true)

        val layout = LinearLayout(activity)

        layout.orientation = LinearLayout.VERTICAL
        iAwebView = WebView(activity)
        iAwebView!!.setLayoutParams(LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT))
        iAwebView!!.id = 6
        iAwebView!!.webChromeClient = ChromeClient(this, call)
        iAwebView!!.webViewClient = WelmeBexWebViewClient(this, whitelists, 1)
        iAwebView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Read only for the version suffix added to the user agent below.
        val packageInfo = iAwebView!!.context.packageManager.getPackageInfo(iAwebView!!.context.packageName, 0)

        val settings = iAwebView!!.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.setSupportMultipleWindows(false)
        settings.setSupportZoom(false)
        // Copies the main Capacitor WebView's text zoom so that font scaling matches between the
        // two views.
        settings.textZoom = bridge.webView.settings.textZoom
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Appends a token plus versionName#versionCode to the default agent; for example, version
        // 1.2.0 with code 42 ends in "/1.2.0#42".
        settings.setUserAgentString(settings.userAgentString + " ForcetellerAndroid/" + packageInfo.versionName + "#" + packageInfo.versionCode)

        // Exposes JsBridge to every page this WebView loads as a JavaScript global under the given
        // name.
        iAwebView!!.addJavascriptInterface(JsBridge(this), "forcetellerAndroid")

        if (iAwebView != null) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(iAwebView!!, true)
            iAwebView!!.loadUrl(url!!)
            iAwebView!!.requestFocus()
            iAwebView!!.requestFocusFromTouch()
        }

        val iabView = RelativeLayout(activity)

        iabView.addView(iAwebView)

        layout.addView(iabView)

        // Copies the dialog's window attributes and forces full width and height. They are applied
        // only after show() so that the shown window takes the full-screen size.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog!!.window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog!!.setContentView(layout)

        dialog!!.show()
        dialog!!.window?.attributes = lp
    }

    @PluginMethod
    fun show(call: PluginCall) {
        invokeShow(this, call)
    }

    @PluginMethod
    fun hide(call: PluginCall) {
        invokeHide(this, call)
    }

    @PluginMethod
    fun close(call: PluginCall) {
        closeDialog()
        call.resolve()
    }

    @PluginMethod
    fun closeBrowser(call: PluginCall) {
        call.resolve()
    }


    fun closeDialog() {
        invokeCloseDialog(this)
    }


    @PluginMethod
    fun executeScript(call: PluginCall) {
        // post queues the action on the WebView's thread and returns a non-null Boolean, so the
        // elvis branch rejects only when no WebView exists.
        iAwebView?.post({
            executeScriptAction(call, this)
        }) ?: call.reject("web view is not open")
    }

    /**
     * Sends {event: "jsCall", data: {name, body}} to listeners under EV_BROWSER.
     */
    public fun nodifyJsCall(name: String, body: JSONObject?) {
        val data = JSObject()
        data.put("event", "jsCall")
        data.put("data", JSONObject(mapOf(
            "name" to name,
            "body" to body
        )))

        notifyListeners(EV_BROWSER, data)
    }


    @ActivityCallback
    fun chooseFileResult(call: PluginCall, result: ActivityResult) {
        logTag
        mUploadCallbackLollipop?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        mUploadCallbackLollipop = null
    }

    fun goBack() {
        iAwebView?.goBack()
    }

    /**
     * Returns false while no WebView is open.
     */
    fun canGoBack(): Boolean {
        if (iAwebView != null) {
            return iAwebView!!.canGoBack()
        }

        return false
    }

    /**
     * Dispatches a non-bubbling, non-cancelable 'backbutton' event on window, so the page's own
     * scripts can react to the hardware back key.
     */
    fun sendBackButtonEvent() {
        val js = "var event = document.createEvent('Events');\n" +
            "event.initEvent('backbutton', false, false);\n" +
            "window.dispatchEvent(event);"

        iAwebView?.evaluateJavascript(js, null)
    }

    @SuppressLint("MissingPermission")
    fun shouldOverrideUrlLoading(view: WebView?, url: Uri?, whitelists: List<String>): Boolean {

        val scheme = if (url != null) {
            url.scheme?.lowercase(Locale.getDefault())
        } else {
            null
        }

        if (scheme != null) {
            when (scheme) {
                "http", "https" -> {
                    // A "_system=1" query opens the link through the system ACTION_VIEW handler. A
                    // missing handler is caught, and the method still returns true, so the WebView
                    // never loads the link.
                    val qs = url!!.getQueryParameter("_system")
                    if ("1" == qs) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = url
                            activity.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Objects.toString(url)
                            e.toString()
                        }

                        return true
                    } else{
                        // The raw host is compared, with an exact match against whitelists.
                        // Matching hosts stay in the WebView; all others open in a custom tab.
                        if (whitelists.contains(url.host)) {
                            return false   // keep in this iAWebView
                        } else {
                            if (browser === null) {
                                browser = CustomTabsLauncher(context);
                            }

                            browser?.launch(url, null)

                            return true
                        }
                    }
                }

                "tel" -> {
                    // ACTION_CALL dials straight away and needs the phone-call permission; a
                    // SecurityException is caught instead, which is why the lint check is
                    // suppressed.
                    try {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = url
                        activity.startActivity(intent)
                    } catch (e: SecurityException) {
                        Objects.toString(url)
                        e.toString()
                    }
                    return true;
                }

                "sms" -> {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = url
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Objects.toString(url)
                        e.toString()
                    }

                    return true
                }

                "mailto", "geo", "market", "intent" -> {
                    try {
                        // Clearing the component and selector and adding BROWSABLE means the link
                        // cannot target a named component; only activities that accept browsable
                        // links can match. data is then reset to the original URI.
                        var intent = Intent.parseUri(url.toString(), 0)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        intent.data = url
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Objects.toString(url)
                        e.toString()
                    } catch (e: URISyntaxException) {
                        Objects.toString(url)
                        e.toString()
                    }

                    return true

                }
                "forcetellerinternal" -> {
                    // Forwards the full URL to listeners as a customscheme event and returns true,
                    // so the WebView never tries to load it.
                    val data = JSObject()
                    data.put("event", "customscheme")
                    data.put("data", JSONObject(mapOf("url" to "${url.toString()}")))

                    this.notifyListeners(WelmeBexPlugin.EV_BROWSER, data)
                    return true
                }
            }

        }

        return false
    }
}
