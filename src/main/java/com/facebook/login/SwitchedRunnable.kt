package com.facebook.login

import android.view.ViewGroup
import android.webkit.WebView
import app.support.AlertDialogBuilder
import app.support.JsBridge
import web.WebViewUtils

/**
 * A task chosen by [kind]: 28 shows the help page's alert with a title ([first] the page's bridge,
 * [second] the message, [third] the title); 26 puts an HTML campaign's page [second] in a web view in its
 * container [third].
 */
class SwitchedRunnable(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 26) {
            val container = third as ViewGroup
            val webView = WebView(container.context)
            WebViewUtils.loadHtml(webView, second as String)
            container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return
        }
        val bridge = first as JsBridge
        val dialog = AlertDialogBuilder(bridge.activity).apply {
            message = second as String?
            positiveText = "확인"
        }.create()
        dialog.titleLabel.text = third as String?
        dialog.show()
    }
}
