/*
 * A Runnable whose behaviour is chosen by kind. Kind 0 queues a kind-2 task as a
 * DEVICE_NETWORK_AUTHORIZATION job; RetryScheduler schedules this kind after its delay. Kind 1
 * re-verifies the cached token under the handler's monitor and falls back to fetchToken. Any other
 * kind asks getToken to replace the cached token.
 */
package authorization

import taskqueue.Job
import app.control.SdkRegistry
import exception.SdkDisabledException
import logmessages.CoreUtils

class AuthorizationTask(private val handler: AuthorizationHandler, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                handler.sdkInstance.taskHandler.w(
                    Job("DEVICE_NETWORK_AUTHORIZATION", true, AuthorizationTask(handler, 2))
                )
            }
            1 -> {
                handler.sdkInstance.logger.log(4, message = LogMessage(handler, 16))
                // The authorized flag is cleared first, so it stays false unless verification
                // succeeds.
                synchronized(handler) {
                    handler.isDeviceAuthorized.set(false)
                    val repository = SdkRegistry.getRepository(handler.context, handler.sdkInstance)
                    val token = handler.authToken
                    if (token != null && !token.isBlank()) {
                        if (!repository.localRepository.getFeatureStatus().isSdkEnabled || !CoreUtils.isInstanceEnabled(repository.sdkInstance)) {
                            // The exception leaves run() and the monitor is released on the way
                            // out.
                            throw SdkDisabledException("Account/SDK disabled.")
                        }
                        if (repository.verifyToken(token)) {
                            handler.sdkInstance.logger.log(4, message = LogMessage(handler, 17))
                            handler.authToken = token
                            if (com.bumptech.glide.b_2.e) {
                                handler.isDeviceAuthorized.set(true)
                                handler.retryCounter.set(0)
                            }
                            // Leaves only the synchronized block, which skips the refetch below.
                            return@synchronized
                        }
                    }
                    // Missing or rejected token: fetch a new one.
                    handler.sdkInstance.logger.log(4, message = LogMessage(handler, 18))
                    handler.fetchToken()
                }
            }
            else -> {
                // Passing the cached token normally forces a match in getToken, and so a refetch.
                // For example, with authToken "x", existingToken "x" equals the cache, so a new
                // fetch runs.
                handler.getToken(handler.authToken)
            }
        }
    }
}
