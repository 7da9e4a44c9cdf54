package offerwall.sort

import android.content.Context
import com.facebook.applinks.AppLinkData

/**
 * Asks the app-link server for the app's deferred app link and hands it, or null, to [callback].
 */
class PendingRequest(
    private val context: Context,
    private val applicationId: String,
    private val callback: (AppLinkData?) -> Unit,
    private val kind: Int,
) : Runnable {
    override fun run() {
        callback(AppLinkData.fromServer(applicationId))
    }
}
