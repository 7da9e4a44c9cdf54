package bridge

import android.net.Uri
import app.network.UrlPlaceholders
import app.offerwall.routing.DeepLinkRouter
import app.support.JsBridge
import co.vellezo.offerwall.data.Participate

/**
 * The answer to the help page's participate ([kind] 21): the landing opens as its address says;
 * a failure is shown on the page's screen.
 */
class BridgeCallback(val bridge: JsBridge, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val activity = bridge.activity
        if (result is Participate) {
            val uri = Uri.parse(UrlPlaceholders.replacePlaceholders(result.landingUrl))
            DeepLinkRouter.startIntentSafely(activity, DeepLinkRouter.resolveIntent(activity, uri))
        } else {
            activity.showDialog((result as? Throwable)?.message ?: "일시적인 오류가 발생했습니다.\\n잠시 후 다시 시도해주세요.", null)
        }
    }
}
