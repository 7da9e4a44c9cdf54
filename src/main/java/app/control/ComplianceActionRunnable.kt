/*
 * Runs one of four stored-state changes for the SDK instance held by complianceHelper, chosen by
 * actionType. Every branch applies the same gate: the SDK must be enabled and CoreUtils must
 * report storage and API calls as allowed for this context. When the gate passes, a repository is
 * fetched from SdkRegistry for this context and instance, and one flag is written. When it fails,
 * nothing is stored and the shared storage-disabled message is logged.
 */
package app.control

import android.content.Context
import logmessages.CoreUtils

/**
 * actionType is read only inside run(); 0 and 2 write the SDK state, 1 and any other value write
 * the tracking state.
 */
internal class ComplianceActionRunnable(private val context: Context,
                                        private val complianceHelper: ComplianceHelper,
                                        private val actionType: Int) : Runnable {

    // Stores the state selected by actionType, but only while storage and API calls are allowed.
    override fun run() {
        // The mapping is 0 to SDK state false, 1 to tracking state true, 2 to SDK state true, and
        // every other value, negatives included, to tracking state false.
        when (actionType) {
            0 ->
                if (CoreUtils.isSdkEnabled(complianceHelper.sdkInstance) &&
                        CoreUtils.isStorageAndApiCallEnabled(context, complianceHelper.sdkInstance)) {
                    // Writing false to the SDK state is only reachable while the gate still
                    // reports the SDK as enabled.
                    SdkRegistry.getRepository(context, complianceHelper.sdkInstance).storeSdkState(false)
                } else {
                    complianceHelper.sdkInstance.logger.log(message = LogMessageConstant.storageDisabledMessage)
                }

            1 ->
                if (CoreUtils.isSdkEnabled(complianceHelper.sdkInstance) &&
                        CoreUtils.isStorageAndApiCallEnabled(context, complianceHelper.sdkInstance)) {
                    SdkRegistry.getRepository(this@ComplianceActionRunnable.context,
                            complianceHelper.sdkInstance).storeTrackingState(true)
                } else {
                    complianceHelper.sdkInstance.logger.log(message = LogMessageConstant.storageDisabledMessage)
                }

            2 ->
                if (CoreUtils.isSdkEnabled(complianceHelper.sdkInstance) &&
                        CoreUtils.isStorageAndApiCallEnabled(context, complianceHelper.sdkInstance)) {
                    SdkRegistry.getRepository(context,
                            complianceHelper.sdkInstance).storeSdkState(true)
                } else {
                    complianceHelper.sdkInstance.logger.log(message = LogMessageConstant.storageDisabledMessage)
                }

            else ->
                if (CoreUtils.isSdkEnabled(complianceHelper.sdkInstance) &&
                        CoreUtils.isStorageAndApiCallEnabled(context, complianceHelper.sdkInstance)) {
                    // This branch also catches out-of-range values, so a mistyped actionType turns
                    // tracking off rather than failing.
                    SdkRegistry.getRepository(context,
                            complianceHelper.sdkInstance).storeTrackingState(false)
                } else {
                    complianceHelper.sdkInstance.logger.log(message = LogMessageConstant.storageDisabledMessage)
                }
        }
    }
}
