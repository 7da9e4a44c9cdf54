/*
 * Hosts an offer page in a WebView, wiring in a chrome client, a page client and a JavaScript
 * bridge, and shows a retry view when a load fails. Page events flow from OfferWebViewClient into
 * onPageStarted, onShouldOverrideUrlLoading, onPageFinished and onReceivedError. loadPending, set
 * when a page starts and cleared on an error, decides whether finishing a page removes the retry
 * view. A file chooser result arrives in onActivityResult and is handed to filePathCallback.
 */
package app.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.offerwall.routing.DeepLinkRouter
import app.support.AlertDialogBuilder
import app.support.RetryLayout
import app.toolbar.ToolbarTitleAction
import app.ui2.BaseOfferwallFragment
import co.vellezo.offerwall.R
import co.vellezo.offerwall.VelleZoSdk
import com.bumptech.glide.c_2

open class WebFragment : BaseOfferwallFragment() {
    /**
     * These lazy delegates are typed Any? and cast where they are used, so the kinds given here
     * must match the casts in onViewCreated.
     */
    val chromeClient by lazy(WebComponentFactory(this, 0))
    val webViewClient by lazy(WebComponentFactory(this, 1))
    val bridge by lazy(WebComponentFactory(this, 2))
    /**
     * True from page start until an error. onPageFinished removes the retry view only while this
     * is true, so a page that fails and then finishes keeps the retry view on screen.
     */
    var loadPending = true
    lateinit var webView: WebView
    lateinit var contentFrame: FrameLayout
    var dialogController: RetryLayout? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** The page's title in the toolbar's custom view. */
    fun setTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.customView?.findViewById<TextView>(R.id.lbl_title)?.text = title
    }

    fun onPageStarted(url: String) {
        loadPending = true
        setLoadingIndicator(true)
    }

    /** Web pages load here; any other scheme (a vellezo:// link, a store, a call) leaves the page. */
    fun onShouldOverrideUrlLoading(url: String): Boolean {
        val uri = Uri.parse(url)
        // Returning false lets the WebView load http and https itself. A URL without a scheme also
        // goes to DeepLinkRouter, because its scheme is null.
        if (uri.scheme == "http" || uri.scheme == "https") return false
        DeepLinkRouter.startIntentSafely(requireContext(), DeepLinkRouter.resolveIntent(requireContext(), uri))
        return true
    }

    /** A page that loaded without an error takes the retry view away. */
    fun onPageFinished(url: String) {
        setLoadingIndicator(false)
        if (loadPending) {
            dialogController?.visibility = View.GONE
            dialogController = null
        }
    }

    /** A failed page shows the retry view over it; retrying loads the page again. */
    fun onReceivedError() {
        loadPending = false
        setLoadingIndicator(false)
        // Any earlier retry view is hidden before the new one replaces it in dialogController.
        dialogController?.visibility = View.GONE
        // The configured class must declare a (Context) constructor and extend RetryLayout;
        // otherwise the reflection call or the cast throws.
        val retryView = VelleZoSdk.networkErrorViewClass.getDeclaredConstructor(Context::class.java)
            .newInstance(requireContext()) as RetryLayout
        // A reload starts a new page load, so onPageStarted sets loadPending again and a
        // successful retry lets onPageFinished remove this view.
        retryView.setOnRetryListener { webView.reload() }
        dialogController = retryView
        contentFrame.addView(retryView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the file chooser request is handled here. parseResult yields null for a cancelled
        // result, and the callback is cleared so that it is answered only once.
        if (requestCode == REQUEST_FILE) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val REQUEST_FILE = 1
    }

    /**
     * Builds and shows the alert. Any exception, such as requireContext on a detached fragment, is
     * swallowed, and the alert then does not appear.
     */
    fun showAlert(
        message: String,
        positiveText: String = "확인",
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        cancelListener: DialogInterface.OnCancelListener? = null,
    ) {
        try {
            AlertDialogBuilder(requireContext()).apply {
                this.message = message
                this.positiveText = positiveText
                this.positiveListener = positiveListener
                this.negativeText = negativeText
                this.negativeListener = negativeListener
                this.cancelListener = cancelListener
                this.cancelable = cancelable
            }.create().show()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vellezo_fragment_web, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.web)
        contentFrame = view.findViewById(R.id.contentFrame)
        val title = arguments?.getString("title") ?: ""
        (requireActivity() as? AppCompatActivity)?.let { hostActivity ->
            c_2.M(hostActivity, R.id.toolbar, ToolbarTitleAction(hostActivity, title))
        }
        with(webView) {
            // The first access to bridge builds the WebViewBridge, which reads webView, so this
            // line must follow the findViewById call above. Pages reach the bridge as
            // window.SharedWeb.
            addJavascriptInterface(bridge as WebViewBridge, "SharedWeb")
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webViewClient = this@WebFragment.webViewClient as OfferWebViewClient
            webChromeClient = chromeClient as WebChromeHandler
            WebView.setWebContentsDebuggingEnabled(DeepLinkRouter.isReady)
            val settings = settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.allowFileAccess = false
            settings.allowContentAccess = true
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            // 2 is WebSettings.LOAD_NO_CACHE, so pages always load from the network.
            settings.cacheMode = 2
            settings.setSupportMultipleWindows(true)
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webView, true)
            }
            val url = arguments?.getString("url")
            // Without a url argument, the host activity is finished instead of showing a blank
            // page.
            if (url != null) {
                loadUrl(url)
            } else {
                requireActivity().finish()
            }
        }
    }
}
