/*
 * Lazy initializer for WebFragment's web components, building a new object of the given kind on
 * each call. It reads requireActivity() and owner.webView, so it must run only after the fragment
 * is attached and webView is bound.
 */
package app.web

import app.action.FragmentAction
import app.alert.AlertAction

// kind: 0 = chrome client, 1 = web view client, else = JavaScript bridge
class WebComponentFactory(val owner: WebFragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> WebChromeHandler(owner.requireActivity(), FragmentAction(owner, 1))
        1 -> OfferWebViewClient(owner::onPageStarted, owner::onShouldOverrideUrlLoading, owner::onPageFinished, owner::onReceivedError)
        else -> WebViewBridge(
            activity = owner.requireActivity(),
            webView = owner.webView,
            setTitle = owner::setTitle,
            showAlert = AlertAction(owner, 2),
            showConfirm = DialogPresenter(owner)
        )
    }
}
