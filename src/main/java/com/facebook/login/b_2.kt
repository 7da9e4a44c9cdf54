package com.facebook.login

import android.view.ViewGroup
import android.webkit.WebView
import app.support.AlertDialogBuilder
import app.support.JsBridge
import web.WebViewUtils

/**
 * A task chosen by [kind]: 28 shows the help page's alert with a title ([a] the page's bridge,
 * [b] the message, [c] the title); 26 puts an HTML campaign's page [b] in a web view in its
 * container [c].
 */
class b_2(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 26) {
            val container = c as ViewGroup
            val webView = WebView(container.context)
            WebViewUtils.loadHtml(webView, b as String)
            container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return
        }
        val bridge = a as JsBridge
        val dialog = AlertDialogBuilder(bridge.activity).apply {
            message = b as String?
            positiveText = "확인"
        }.create()
        dialog.titleLabel.text = c as String?
        dialog.show()
    }
}
