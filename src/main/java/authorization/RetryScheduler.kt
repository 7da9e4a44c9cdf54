/*
 * Serves two roles chosen by kind. Kind 0 is the retry callback given to repository.authenticate:
 * it schedules an AuthorizationTask on the handler's single-thread executor and counts the retry.
 * Kind 1 is a log-message supplier that reports the current retry count.
 */
package authorization

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RetryScheduler(private val handler: AuthorizationHandler, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val authorizationHandler = handler
                val sdkInstance = authorizationHandler.sdkInstance
                sdkInstance.logger.log(4, message = LogMessage(authorizationHandler, 0))
                val atomicRetryCounter = authorizationHandler.retryCounter
                try {
                    // At most five delayed retries, one minute apart.
                    if (com.bumptech.glide.b_2.e && atomicRetryCounter.value < 5) {
                        sdkInstance.logger.log(4, message = LogMessage(authorizationHandler, 13))
                        var scheduler = authorizationHandler.executor
                        if (scheduler == null || scheduler.isShutdown) {
                            // One thread is enough, since each retry only queues a job.
                            authorizationHandler.executor = Executors.newScheduledThreadPool(1)
                        }
                        scheduler = authorizationHandler.executor
                        // The delayed task is kind 0, so after 60 seconds it queues a job instead
                        // of fetching on this thread.
                        scheduler?.schedule(AuthorizationTask(authorizationHandler, 0), 60L, TimeUnit.SECONDS)
                        atomicRetryCounter.set(atomicRetryCounter.value + 1)
                    } else {
                        sdkInstance.logger.log(4, message = LogMessage(authorizationHandler, 12))
                        // A kind-1 instance is passed as the message, so the count is read when
                        // the text is built.
                        sdkInstance.logger.log(message = RetryScheduler(authorizationHandler, 1))
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = LogMessage(authorizationHandler, 14))
                }
            }
            else -> {
                return "Core_AuthorizationHandler trySchedulingDeviceAuthorization(): Retry Count: ${handler.retryCounter.value}"
            }
        }
        // Kind 0 yields Unit; the Any return type lets kind 1 return its String.
        return Unit
    }
}
