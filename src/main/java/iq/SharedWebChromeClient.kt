package iq

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import co.vellezo.offerwall.ui.HelpWebViewActivity

/**
 * The help page's chrome client ([kind] 1): a page's file input opens the picker, whose result
 * HelpWebViewActivity.onActivityResult (request 1) hands back to the page.
 */
class SharedWebChromeClient(val activity: HelpWebViewActivity, val kind: Int) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        activity.startActivityForResult(fileChooserParams.createIntent(), 1)
        return true
    }
}
