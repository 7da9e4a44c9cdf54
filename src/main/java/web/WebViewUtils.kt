package web

import android.webkit.WebView

/** Loads ad markup into a web view. */
object WebViewUtils {
    @JvmStatic
    fun loadHtml(webView: WebView, html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
