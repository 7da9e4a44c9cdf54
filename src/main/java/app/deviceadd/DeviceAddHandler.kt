/*
 * Coordinates device registration ("device add") for one SdkInstance. initiateDeviceAdd checks
 * that the SDK, instance and storage are enabled and that the SDK state is initialised, then
 * queues a DeviceAddRunnable. That runnable calls the repository and hands the result to
 * processPendingRequestIfRequired, which clears addInProgress, records the outcome and replays
 * requests that were deferred in the pending flags. registerDevice, registerGdprOptOut and
 * retryDeviceRegistrationIfRequired are entry points that all lead into initiateDeviceAdd. The
 * lock is the class object, so every handler instance shares it.
 */
package app.deviceadd

import android.content.Context
import app.control.SdkRegistry
import app.control.LogMessageConstant
import app.dispatch.DispatchLambda
import authorization.LogMessage
import core.model.RegistrationResponse
import core.model.SdkInstance
import logmessages.CoreUtils
import local.RegistrationResult
import taskqueue.Job

/**
 * Flags are read and written under the class-wide lock in initiateDeviceAdd,
 * processPendingRequestIfRequired and registerGdprOptOut; other methods read them without it.
 */
class DeviceAddHandler(val sdkInstance: SdkInstance) {

    /**
     * Used only after a successful response while user registration is disabled: if the response
     * has no OEM token, the flag is cleared and another device add starts.
     */
    var pendingDeviceAddRetry = false

    /**
     * Set by registerGdprOptOut while an add is running. It is replayed only after a successful
     * response, so a failed add leaves it set.
     */
    var pendingGdprOptOut = false

    /**
     * Same replay rule as pendingDeviceAddRetry, but it checks hasFcmToken instead of hasOemToken.
     */
    var pendingRetryAfterResponse = false

    /**
     * Set from the job submission result in initiateDeviceAdd and cleared when the runnable
     * reports back. registerDevice reads it without the lock, as a quick early exit.
     */
    var addInProgress = false

    /**
     * Returns early, with no job queued, when any enablement check fails. If the SDK is not
     * initialised yet, it queues a retry job instead of the add. All exceptions are caught and
     * logged.
     */
    fun initiateDeviceAdd(context: Context) {
        try {
            sdkInstance.logger.log(message = LogMessage(this, 23))
            val sdkEnabled = CoreUtils.isSdkEnabled(sdkInstance)
            // Short-circuit evaluation means the repository is fetched only when both the SDK and
            // the instance are enabled.
            if (!sdkEnabled || !CoreUtils.isInstanceEnabled(sdkInstance) || !SdkRegistry.getRepository(
                    context,
                    sdkInstance
                ).localRepository.isStorageAndApiCallsEnabled()
            ) {
                // The SDK passed its check, but this instance or its storage did not
                if (sdkEnabled) sdkInstance.logger.log(
                    message = LogMessageConstant.storageDisabledMessage
                )
                sdkInstance.logger.log(
                    message = LogMessage(this, 24),
                    level = 3
                )
                return
            }

            // The retry job uses taskType 0, so it later calls retryDeviceRegistrationIfRequired.
            // That call re-enters here only if the device is still unregistered.
            if (!SdkRegistry.getCacheManager(sdkInstance).sdkState.isInitialised) {
                sdkInstance.logger.log(
                    message = LogMessage(this, 25), level = 3
                )
                sdkInstance.taskHandler.w(
                    Job(
                        "DEVICE_ADD_RETRY",
                        true,
                        DeviceAddRunnable(this, context, 0)
                    )
                )
                return
            }

            // JVM monitors are reentrant, so callers that already hold this lock
            // (registerGdprOptOut, processPendingRequestIfRequired) can call in here without
            // deadlocking.
            synchronized(DeviceAddHandler::class.java) {
                if (!addInProgress) {
                    sdkInstance.logger.log(
                        message = LogMessage(this, 28)
                    )
                    // Marks the device unregistered before the add runs, so a retry check sees it
                    // as unregistered until processPendingRequestIfRequired stores the real
                    // outcome.
                    SdkRegistry.getRepository(context, sdkInstance).setDeviceRegistered(false)
                    // addInProgress takes the boolean returned by the submission call. If that is
                    // false, the flag stays false and a later call may submit again.
                    addInProgress = sdkInstance.taskHandler.w(
                        Job(
                            "DEVICE_ADD",
                            false,
                            DeviceAddRunnable(this, context, 1)
                        )
                    )
                } else {
                    sdkInstance.logger.log(
                        message = LogMessage(this, 27)
                    )
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                message = LogMessage(this, 29), level = 1, throwable = e
            )
        }
    }

    /**
     * Called by DeviceAddRunnable with the result of addDevice. It runs entirely under the class
     * lock.
     */
    fun processPendingRequestIfRequired(
        context: Context,
        registrationResult: RegistrationResult,
    ) {
        synchronized(DeviceAddHandler::class.java) {
            try {
                sdkInstance.logger.log(message = DispatchLambda(29, this, registrationResult))
                // Cleared before the success check, so even a failed add lets the next request
                // through.
                addInProgress = false
                SdkRegistry.getRepository(context, sdkInstance)
                    .setDeviceRegistered(registrationResult.isSuccess)
                if (!registrationResult.isSuccess) {
                    return
                }
                if (!sdkInstance.initConfig.userRegistrationConfig.isRegistrationEnabled) {
                    sdkInstance.logger.log(message = DeviceAddRegistrationLog(this, 0))
                    // If registrationResponse is not a RegistrationResponse, the cast throws, and
                    // the catch below logs it.
                    val response = registrationResult.registrationResponse as RegistrationResponse
                    // Example: both retry flags are true and the response has neither token. The
                    // first branch clears its flag and queues a new add, which sets addInProgress.
                    // The second branch then calls initiateDeviceAdd, which only logs because an
                    // add is in progress. So at most one new job results.
                    if (pendingRetryAfterResponse) {
                        if (!response.hasFcmToken) {
                            pendingRetryAfterResponse = false
                            initiateDeviceAdd(context)
                        }
                    }
                    if (pendingDeviceAddRetry) {
                        if (!response.hasOemToken) {
                            pendingDeviceAddRetry = false
                            initiateDeviceAdd(context)
                        }
                    }
                }
                // Runs regardless of the registration config. If a replay above just set
                // addInProgress, registerGdprOptOut sets this flag again and defers once more.
                if (pendingGdprOptOut) {
                    pendingGdprOptOut = false
                    registerGdprOptOut(context)
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(
                    message = DeviceAddRegistrationLog(this, 1),
                    level = 1, throwable = e
                )
            }
        }
    }

    /**
     * Skips the call when an add is already flagged. initiateDeviceAdd repeats this check under
     * the lock.
     */
    fun registerDevice(context: Context) {
        try {
            if (addInProgress) {
                sdkInstance.logger.log(
                    message = DeviceAddInitLog(
                        this,
                        1
                    )
                )
                return
            }
            initiateDeviceAdd(context)
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                message = DeviceAddInitLog(this, 2),
                level = 1, throwable = e
            )
        }
    }

    /**
     * Under the lock, either defers the opt-out until the current add completes, or starts a new
     * device add at once.
     */
    fun registerGdprOptOut(context: Context) {
        try {
            sdkInstance.logger.log(
                message = DeviceAddRegistrationLog(this, 2)
            )
            synchronized(DeviceAddHandler::class.java) {
                if (addInProgress) {
                    sdkInstance.logger.log(
                        message = DeviceAddRegistrationLog(this, 3)
                    )
                    pendingGdprOptOut = true
                } else {
                    sdkInstance.logger.log(
                        message = DeviceAddRegistrationLog(this, 4)
                    )
                    initiateDeviceAdd(context)
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                message = DeviceAddRegistrationLog(this, 5),
                level = 1, throwable = e
            )
        }
    }

    /**
     * Starts a device add only when local storage reports the device unregistered. Exceptions are
     * logged, not rethrown.
     */
    fun retryDeviceRegistrationIfRequired(context: Context) {
        try {
            if (!SdkRegistry.getRepository(context, sdkInstance).localRepository.isDeviceRegistered()) {
                sdkInstance.logger.log(message = DeviceAddRegistrationLog(this, 8))
                initiateDeviceAdd(context)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                message = DeviceAddRegistrationLog(this, 9),
                level = 1, throwable = e
            )
        }
    }
}
