package app.control

import android.content.Context
import core.model.SdkInstance
import taskqueue.Job

/**
 * The instance's compliance switches: the SDK on or off and data tracking opted in or out. Each
 * switch stores its state on the instance's task handler (ComplianceActionRunnable).
 */
internal class ComplianceHelper(val sdkInstance: SdkInstance) {

    fun disableSdk(context: Context) = switchSdk(context, false)

    fun enableSdk(context: Context) = switchSdk(context, true)

    fun disableDataTracking(context: Context) = queue(context, "DISABLE_DATA_TRACKING", 1, 8)

    fun enableDataTracking(context: Context) = queue(context, "ENABLE_DATA_TRACKING", 3, 12)

    /** Switches the SDK on or off unless it already is. */
    private fun switchSdk(context: Context, enable: Boolean) {
        if (SdkRegistry.getRepository(context, sdkInstance).localRepository.getFeatureStatus().isSdkEnabled == enable) {
            sdkInstance.logger.log(message = LogMessageConstant(if (enable) 14 else 10))
            return
        }
        if (enable) queue(context, "ENABLE_SDK", 2, 15) else queue(context, "DISABLE_SDK", 0, 11)
    }

    /** Queues ComplianceActionRunnable's [actionType]; a failure is logged with [errorMessageId]. */
    private fun queue(context: Context, tag: String, actionType: Int, errorMessageId: Int) {
        try {
            sdkInstance.taskHandler.w(Job(tag, false, ComplianceActionRunnable(context, this, actionType)))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = LogMessageConstant(errorMessageId))
        }
    }
}
