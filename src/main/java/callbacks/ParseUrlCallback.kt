package callbacks

import android.content.Context
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import deeplink.BranchError
import deeplink.DrawableLocals
import deeplink.ServerRequest
import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONObject

/**
 * Asks the deep-link service for the link data of the short URL in the options ("url") and settles
 * the call with it, or rejects with the service's error.
 */
class ParseUrlCallback(
    private val call: PluginCall,
    private val url: JSObject,
    private val context: Context,
) : ServerRequest() {

    override fun answer(branch: DrawableLocals): JSONObject? =
        url.getString("url")?.let { BranchRemoteInterface.resolve(it) }

    override fun notFound() = BranchError("Failed to parse the short url: ${url.getString("url")} is not a known link", -116)

    override fun deliver(answer: JSONObject?, error: BranchError?) {
        if (error != null) {
            call.reject(error.message)
            return
        }
        call.resolve(JSObject.fromJSONObject(answer))
    }
}
