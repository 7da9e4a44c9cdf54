package callbacks

import deeplink.BranchError
import org.json.JSONObject

/**
 * Hears a deep-link session's params, or why it failed.
 */
fun interface DeepLinkCallback {
    fun onInitFinished(sessionParams: JSONObject?, error: BranchError?)
}
