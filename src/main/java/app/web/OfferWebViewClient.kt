/*
 * WebViewClient that reports page start, page finish, load errors and URL override checks to
 * optional callbacks. Each override calls the superclass first and then the callback, if one is
 * present. On an error, the code is logged through b_2.w before errorCallback fires. The
 * request-based override delegates to the string-based one.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.b_2

class OfferWebViewClient(val pageStartedCallback: ((String) -> Unit)?, val urlOverrideCallback: ((String) -> Boolean)?, val pageFinishedCallback: ((String) -> Unit)?, val errorCallback: (() -> Unit)?) : WebViewClient() {
    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        pageFinishedCallback?.invoke(url)
    }

    override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        pageStartedCallback?.invoke(url)
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        // Each code from -1 to -15 logs the name of the matching WebViewClient ERROR_ constant;
        // any other code logs "OK".
        when (errorCode) {
            -1 -> b_2.w("!ERROR_UNKNOWN")
            -2 -> b_2.w("!ERROR_HOST_LOOKUP")
            -3 -> b_2.w("!ERROR_UNSUPPORTED_AUTH_SCHEME")
            -4 -> b_2.w("!ERROR_AUTHENTICATION")
            -5 -> b_2.w("!ERROR_PROXY_AUTHENTICATION")
            -6 -> b_2.w("!ERROR_CONNECT")
            -7 -> b_2.w("!ERROR_IO")
            -8 -> b_2.w("!ERROR_TIMEOUT")
            -9 -> b_2.w("!ERROR_REDIRECT_LOOP")
            -10 -> b_2.w("!ERROR_UNSUPPORTED_SCHEME")
            -11 -> b_2.w("!ERROR_FAILED_SSL_HANDSHAKE")
            -12 -> b_2.w("!ERROR_BAD_URL")
            -13 -> b_2.w("!ERROR_FILE")
            -14 -> b_2.w("!ERROR_FILE_NOT_FOUND")
            -15 -> b_2.w("!ERROR_TOO_MANY_REQUESTS")
            else -> b_2.w("OK")
        }
        // errorCallback runs for every code, including those logged as OK.
        errorCallback?.invoke()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
        val uri = webResourceRequest.url
        // The superclass request overload is consulted only when the string overload returns
        // false, for example when the callback declines an http URL.
        return shouldOverrideUrlLoading(webView, uri.toString()) || super.shouldOverrideUrlLoading(webView, webResourceRequest)
    }

    /**
     * With no callback, the superclass decides; otherwise the callback's answer is used as it is.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean = urlOverrideCallback?.invoke(url) ?: super.shouldOverrideUrlLoading(webView, url)
}
