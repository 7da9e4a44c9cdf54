// Stands in for Moloco's MRAID ad (obfuscated name; Moloco is not served): the ad's markup in its
// own web view (h()); destroy() frees the web view.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import android.app.Activity
import com.moloco.sdk.internal.publisher.MraidAdViewOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.BaseWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler

class MraidAd(
    activity: Activity,
    private val adm: String,
    @Suppress("UNUSED_PARAMETER") onExpand: () -> Any?,
    @Suppress("UNUSED_PARAMETER") onCollapse: () -> Any?,
    @Suppress("UNUSED_PARAMETER") onClick: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onError: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") linkHandler: ExternalLinkHandler,
    @Suppress("UNUSED_PARAMETER") options: MraidAdViewOptions,
) {
    private var webView: BaseWebView? = BaseWebView(activity).also {
        it.loadDataWithBaseURL(null, adm, "text/html", "utf-8", null)
    }

    fun h(): Any? = webView

    fun destroy() {
        webView?.destroy()
        webView = null
    }
}
