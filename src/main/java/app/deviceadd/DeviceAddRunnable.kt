/*
 * Job body queued by DeviceAddHandler. taskType 0 rechecks registration through
 * retryDeviceRegistrationIfRequired. Any other value performs the device add and passes the result
 * back to processPendingRequestIfRequired.
 */
package app.deviceadd

import android.content.Context
import app.control.SdkRegistry
import authorization.LogMessage
import exception.SdkDisabledException

class DeviceAddRunnable(
    val handler: DeviceAddHandler,
    val context: Context,
    val taskType: Int,
) : Runnable {

    override fun run() {
        // initiateDeviceAdd passes 0 for the not-yet-initialised retry and 1 for the actual add.
        when (taskType) {
            0 -> {
                handler.sdkInstance.logger.log(level = 3, message = LogMessage(handler, 26))
                handler.retryDeviceRegistrationIfRequired(context)
            }
            else -> {
                with(handler) {
                    sdkInstance.logger.log(message = DeviceAddInitLog(handler, 0))
                    try {
                        // With a blank app id, the add is skipped and
                        // processPendingRequestIfRequired is not called.
                        if (sdkInstance.initConfig.appId.isBlank()) {
                            sdkInstance.logger.log(message = LogMessage(handler, 20))
                            return@with
                        }
                        val coreControllerResponse = SdkRegistry.getRepository(context, sdkInstance).addDevice()
                        processPendingRequestIfRequired(context, coreControllerResponse)
                    } catch (e: Throwable) {
                        // An SdkDisabledException is logged without its throwable. Any other
                        // exception is logged with it.
                        if (e is SdkDisabledException) {
                            sdkInstance.logger.log(
                                level = 1,
                                message = LogMessage(handler, 21))
                        } else {
                            sdkInstance.logger.log(
                                level = 1,
                                throwable = e,
                                message = LogMessage(handler, 22))
                        }
                    }
                }
            }
        }
    }
}
