// Stands in for the WebView support library's provider factory (the app side of
// WebViewProviderFactoryBoundaryInterface): what the installed WebView offers beyond the platform.
package webkit

import android.webkit.WebView
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

interface WebViewFactoryProvider {
    fun getStatics(): StaticsBoundaryInterface?

    fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface?

    fun getSupportedFeatures(): Array<String>?

    fun getProfileStore(): ProfileStoreBoundaryInterface?

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface?
}
