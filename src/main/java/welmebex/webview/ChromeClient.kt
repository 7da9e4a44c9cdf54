package welmebex.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import co.telrenix.plugins.welmebex.WelmeBexPlugin
import com.getcapacitor.PluginCall

/**
 * The WelmeBex page's chrome: a file input opens the chooser for the open call, and the chosen
 * files come back through the plugin's chooseFileResult.
 */
class ChromeClient(val plugin: WelmeBexPlugin, val call: PluginCall) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        plugin.mUploadCallbackLollipop = filePathCallback
        plugin.startActivityForResult(call, fileChooserParams.createIntent(), "chooseFileResult")
        return true
    }
}
