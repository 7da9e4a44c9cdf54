/*
 * Hosts a WebView screen: onCreate applies theme and layout, builds a custom toolbar from the
 * SDK's browserParams, optionally adjusts system bar appearance, configures the WebView with
 * JavaScript, storage, cookies and a JsBridge named SharedWeb, then loads the url extra.
 * Subclasses override showLoadingIndicator, which is called just before that load and does nothing
 * here. showErrorView swaps in a reflectively built RetryLayout whose retry goes to a
 * HelpWebViewController, and onActivityResult hands a picked file back through filePathCallback
 * when that field has been set.
 */
package co.vellezo.offerwall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.EdgeToEdge
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.R
import ui.animation.InsetsControllerAppearance
import ui.animation.LightBarFlagsAppearance
import dc.ClickCallback
import iq.SharedWebChromeClient
import app.offerwall.routing.DeepLinkRouter
import app.inapp2.SoftKeyboardController
import app.support.AlertDialogBuilder
import app.support.HelpWebViewClient
import app.support.HelpWebViewController
import app.support.JsBridge
import app.support.RetryLayout

@SuppressLint("SetJavaScriptEnabled")
open class HelpWebViewActivity : AppCompatActivity() {

    companion object {
        @JvmField
        val TAG: String = "@@@@" + HelpWebViewActivity::class.java.simpleName
    }

    /**
     * errorView is the RetryLayout currently inside contentFrame, or null when none is shown.
     */
    @JvmField var errorView: RetryLayout? = null
    @JvmField var contentFrame: FrameLayout? = null
    @JvmField var titleView: TextView? = null
    @JvmField var webView: WebView? = null
    @JvmField var rootView: View? = null
    /**
     * Pending file chooser result; it is answered and then cleared on request code 1.
     */
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Hook invoked with true right before the initial page load; empty here.
     */
    open fun showLoadingIndicator(show: Boolean) {

    }

    fun showDialog(message: String?, listener: DialogInterface.OnClickListener?) {
        var builder = AlertDialogBuilder(this)
        builder.message = message
        builder.positiveText = "확인"
        builder.positiveListener = listener
        var dlg = builder.create()
        dlg.show()
    }

    /**
     * Removes any previous error view first, so repeated calls never leave two of them in
     * contentFrame.
     */
    fun showErrorView() {
        errorView?.let {
            it.visibility = View.GONE
            contentFrame?.removeView(it)
            errorView = null
        }

        // networkErrorViewClass needs a constructor taking a single Context and must produce a
        // RetryLayout; any exception leaves errorView null and returns without showing anything.
        errorView = try {
            // 커스텀 오류뷰 설정
            val clazz = OfferwallSdk.networkErrorViewClass
            val constructor = clazz.getDeclaredConstructor(Context::class.java)
            val errorView = constructor.newInstance(this) as RetryLayout
            errorView
        } catch (e: Exception) {
            null
        } ?: return

        errorView?.let {
            it.setOnRetryListener(HelpWebViewController(this))
            contentFrame?.addView(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request code 1 with a pending callback is handled here; every other result goes to
        // the superclass. A cancelled pick or a result without a data string delivers null.
        if (requestCode == 1 && filePathCallback != null) {
            val str = intent?.dataString
            var uris: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK && intent != null && str != null) {
                uris = arrayOf(Uri.parse(str))
            }
            filePathCallback!!.onReceiveValue(uris)
            // Cleared after use so the same callback is answered only once.
            filePathCallback = null
            return
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the inflated layout and toolbar.
        setTheme(R.style.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        // Edge-to-Edge
        EdgeToEdge.enable(this)

        setContentView(R.layout.activity_shared_web) // 화면 레이아웃

        rootView = findViewById(R.id.ao_help_web_root)
        contentFrame = findViewById(R.id.contentFrame)

        // 커스텀 설정
        val actionBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(actionBar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(false)
            supportActionBar.setDisplayShowTitleEnabled(false)
            val inflator = layoutInflater
            val adi = OfferwallSdk
            // The toolbar content comes from browserParams.toolbarLayoutId, which must contain
            // btn_back, lbl_title and btn_help, or the findViewById calls below return null and
            // throw.
            val inflate = inflator.inflate(adi.browserParams.toolbarLayoutId, null)
            inflate.findViewById<View>(R.id.btn_back)
                .setOnClickListener(ClickCallback(this, 7))
            val title = intent.getStringExtra("title")
            val tv = inflate.findViewById<TextView>(R.id.lbl_title)
            titleView = tv
            if (!title.isNullOrEmpty()) {
                tv.text = title
            }
            val btnHelp = inflate.findViewById<View>(R.id.btn_help)
            btnHelp.visibility = View.GONE
            supportActionBar.setCustomView(inflate, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
            // 툴바 여백 제거
            val parent = inflate.parent as Toolbar
            parent.setContentInsetsAbsolute(0, 0)
            parent.setPadding(0, 0, 0, 0)
        }

        val web = findViewById<WebView>(R.id.view_web)
        webView = web

        contentFrame?.setOnApplyWindowInsetsListener(HelpWebViewController(this))

        if (OfferwallSdk.browserParams.lightSystemBars && window != null) {
            val window = window
            val controller: com.facebook.appevents.i_2
            // API 30 and above uses InsetsControllerAppearance with argument 1, API 26 to 29 uses
            // LightBarFlagsAppearance, and older versions fall back to InsetsControllerAppearance
            // with argument 0.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) {  // Android 11+ (R)
                controller = InsetsControllerAppearance(window, SoftKeyboardController(window.decorView), 1)
            } else if (sdk >= 26) {  // Android 8+ (O)
                controller = LightBarFlagsAppearance(window, SoftKeyboardController(window.decorView), 0)
            } else {
                controller = InsetsControllerAppearance(window, SoftKeyboardController(window.decorView), 0)
            }
            controller.z(true)
            controller.y(true)
        }

        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.databaseEnabled = true
        // Remote debugging of web contents follows DeepLinkRouter.isReady; the setting is
        // process-wide, so it affects every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(DeepLinkRouter.isReady)
        web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(web, true)
        // Pages cannot open file URLs or reach across origins from file URLs, while content URLs
        // stay loadable.
        web.settings.allowFileAccess = false
        web.settings.allowContentAccess = true
        web.settings.allowFileAccessFromFileURLs = false
        web.settings.allowUniversalAccessFromFileURLs = false
        // Page scripts can call the annotated JsBridge methods through the global object
        // SharedWeb.
        web.addJavascriptInterface(JsBridge(this), "SharedWeb")
        web.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        web.settings.loadWithOverviewMode = true
        web.settings.useWideViewPort = true
        web.webViewClient = HelpWebViewClient(this)
        web.webChromeClient = SharedWebChromeClient(this, 1)
        if (intent.hasExtra("url")) {
            val url = intent.getStringExtra("url")
            try {
                showLoadingIndicator(true)
                web.loadUrl(url)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Calls the loaded page's global onResume() JavaScript function on every resume,
            // including the first one right after onCreate.
            webView?.loadUrl("javascript:onResume()")
        } catch (e: Exception) { }
    }
}
