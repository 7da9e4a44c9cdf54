package deeplink

import android.content.Context
import callbacks.DeepLinkCallback
import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the deep-link service for the last attributed touch within the attribution window (days;
 * -1: the service's default) and hands the answer to [callback]. [requestPath] 10 is the
 * last-attributed-touch path.
 */
class AttributionRequest(private val context: Context, val requestPath: Int) : ServerRequest() {
    var callback: DeepLinkCallback? = null
    var attributionWindow: Int = -1
    private var post = JSONObject()

    @Throws(JSONException::class)
    fun writeParams(json: JSONObject) {
        if (attributionWindow >= 0) {
            json.put("attribution_window", attributionWindow)
        }
    }

    fun setPost(json: JSONObject) {
        post = json
    }

    override fun answer(branch: DrawableLocals): JSONObject =
        BranchRemoteInterface.lastAttributedTouchData(post.optInt("attribution_window", -1))

    override fun deliver(answer: JSONObject?, error: BranchError?) {
        callback?.onInitFinished(answer, error)
    }
}
