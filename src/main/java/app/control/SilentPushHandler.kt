package app.control

import android.content.Context
import core.model.SdkInstance

/**
 * A silent push for an instance: it shows nothing and has the instance send the data it has
 * collected (a silent push is the server asking for a sync). The kind names the caller's part.
 */
class SilentPushHandler(private val sdkInstance: SdkInstance, @Suppress("UNUSED_PARAMETER") kind: Int) {
    /** [isSilent]: the payload is a silent push, so the instance's data is sent now. */
    fun handle(context: Context, isSilent: Boolean) {
        sdkInstance.logger.log { "SilentPushHandler handle() : silent push: $isSilent" }
        if (isSilent) {
            SdkRegistry.getReportsSyncHandler(sdkInstance).sendInteractionData(context, null)
        }
    }
}
