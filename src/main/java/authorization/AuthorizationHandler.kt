/*
 * Keeps one cached network authorization token for an SDK instance, plus flags for whether a fetch
 * finished, whether the device is authorized, and how many retries have been scheduled. getToken
 * returns the cached token, or fetches a new one when the caller presents the cached value.
 * fetchToken goes through the repository and passes in a RetryScheduler that can queue delayed
 * retries on this handler's own executor. validateDevice queues an AuthorizationTask that
 * re-checks the cached token. Reset and app-background clear the flags and counter and stop that
 * executor.
 */
package authorization

import android.content.Context

import app.cache.ThreadUtils
import taskqueue.Job
import appstate.AppStateRegistry
import callbacks.TokenFetchCallback
import core.model.SdkInstance
import app.control.SdkRegistry
import core.utils.AtomicValue
import lifecycle.AppStateListener
import messages.TokenFetchMessage
import tasks.ProcessTrackingDataRunnable

import java.util.concurrent.ScheduledExecutorService

class AuthorizationHandler(
    val context: Context,
    val sdkInstance: SdkInstance
) : AppStateListener {
    /**
     * Set true whenever repository.authenticate returns without throwing, even if the token it
     * returns is null.
     */
    val isTokenFetched: AtomicValue<Boolean>
    val isDeviceAuthorized: AtomicValue<Boolean>
    /**
     * Counts retries queued by RetryScheduler, which stops at five; reset to 0 by reset,
     * background and a successful validation.
     */
    val retryCounter: AtomicValue<Int>
    /**
     * Created lazily by RetryScheduler and shut down by reset and background; a shut-down executor
     * is replaced on the next retry.
     */
    var executor: ScheduledExecutorService? = null
    /**
     * Read and compared under this handler's monitor, both in getToken and in AuthorizationTask
     * kind 1.
     */
    var authToken: String? = null

    init {
        isTokenFetched = AtomicValue(false)
        isDeviceAuthorized = AtomicValue(false)
        retryCounter = AtomicValue(0)
    }

    fun initialiseListeners() {
        if (!sdkInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isEnabled) {
            sdkInstance.logger.log(2, message = LogMessage(this, 5))
        } else {
            // Registers for app-state callbacks only when authorization is enabled.
            AppStateRegistry.addListener(this)
        }
    }

    fun getToken(existingToken: String?): String? {
        if (!sdkInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isEnabled) {
            sdkInstance.logger.log(2, message = LogMessage(this, 1))
            return null
        }
        sdkInstance.logger.log(4, message = LogMessage(this, 2))
        // Uses the same monitor as AuthorizationTask kind 1, so a check-and-refetch never
        // interleaves with a validation. The return inside the block leaves getToken with the
        // fetched value. A null existingToken while nothing is cached counts as a match, so it
        // triggers a fetch.
        val token = synchronized(this) {
            // The caller's token is the cached one, so it needs replacing.
            if (existingToken == authToken) {
                isDeviceAuthorized.set(false)
                return fetchToken()
            }
            sdkInstance.logger.log(4, message = LogMessage(this, 3))
            // A caller holding a token other than the cached one gets the cached token back.
            authToken
        }
        return token
    }

    fun fetchToken(): String? {
        val instance = sdkInstance
        try {
            instance.logger.log(4, message = TokenFetchMessage(this, 27))
            val repository = SdkRegistry.getRepository(context, instance)
            // The RetryScheduler of kind 0 is the callback that, when invoked, schedules a delayed
            // retry.
            val token = repository.authenticate(TokenFetchCallback(this, 14), RetryScheduler(this, 0))
            isTokenFetched.set(true)
            return token
        } catch (e: Throwable) {
            instance.logger.log(1, e, message = TokenFetchMessage(this, 28))
            return null
        }
    }

    fun resetAuthorizationState() {
        val instance = sdkInstance
        try {
            if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isEnabled) {
                instance.logger.log(message = LogMessage(this, 9))
                return
            }
            instance.logger.log(message = LogMessage(this, 10))
            authToken = null
            isTokenFetched.set(false)
            isDeviceAuthorized.set(false)
            retryCounter.set(0)

            // shutdownNow also drops retries that are scheduled but have not started yet.
            if (executor != null && !executor!!.isShutdown) {
                executor!!.shutdownNow()
            }
        } catch (e: Throwable) {
            instance.logger.log(1, e, message = LogMessage(this, 11))
        }
    }

    override fun onAppBackground(context: Context) {
        try {
            // These three resets are handed to the shared ThreadUtils executor, so this callback
            // does not wait for them.
            ThreadUtils.executor.execute(ProcessTrackingDataRunnable(3, isTokenFetched, false))
            ThreadUtils.executor.execute(ProcessTrackingDataRunnable(3, isDeviceAuthorized, false))
            ThreadUtils.executor.execute(ProcessTrackingDataRunnable(3, retryCounter, 0))
            // Unlike the resets above, the retry executor is shut down inline.
            if (executor != null && !executor!!.isShutdown) {
                executor!!.shutdownNow()
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = LogMessage(this, 6))
        }
    }

    fun validateDevice() {
        val instance = sdkInstance

        try {
            if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isEnabled) {
                instance.logger.log(2, message = LogMessage(this, 15))
                return
            }
            // Validation runs as a queued job, not on the caller's thread.
            instance.taskHandler.w(
                Job(
                    "VALIDATE_AUTHORIZATION_TOKEN",
                    true,
                    AuthorizationTask(this, 1)
                )
            )
        } catch (e: Throwable) {
            instance.logger.log(1, e, message = LogMessage(this, 19))
        }
    }
}
