/*
 * Builds log text only when invoked, as a () -> String selected by kind. Each kind maps to one
 * fixed string.
 */
package authorization

class LogMessage(owner: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String {
        // Each key appears once, so the order of branches does not matter; any kind not listed,
        // such as 29 or -1, falls to else.
        return when (kind) {
            // Logged by RetryScheduler every time its retry callback runs.
            0 -> "Core_AuthorizationHandler authorizeDevice(): Failed "
            // Kinds 1 to 3 are what getToken logs: disabled, about to check, and handing back the
            // cached token.
            2 -> "Core_AuthorizationHandler authorizeDeviceIfRequired(): Will try to authorize device "
            1 -> "Core_AuthorizationHandler authorizeDeviceIfRequired(): Authorization is not enabled"
            3 -> "Core_AuthorizationHandler authorizeDeviceIfRequired(): device authorization not required "
            4 -> "Core_AuthorizationHandler getToken(): Authorization is not enabled"
            // Logged by initialiseListeners when it skips registration.
            5 -> "Core_AuthorizationHandler initialiseListeners(): Authorization is not enabled"
            // Prefix for onAppBackground failures; the Throwable is passed to the logger
            // separately.
            6 -> "Core_AuthorizationHandler onAppBackground() : "
            7 -> "Core_AuthorizationHandler onSdkStateChanged(): checks failed, cannot process further"
            8 -> "Core_AuthorizationHandler onSdkStateChanged(): Will validate device if needed"
            // Kinds 9 to 11 come from resetAuthorizationState: skipped, clearing, and failure.
            10 -> "Core_AuthorizationHandler resetAuthorizationState(): Removing the cached token"
            9 -> "Core_AuthorizationHandler resetAuthorizationState(): Authorization is not enabled"
            11 -> "Core_AuthorizationHandler resetAuthorizationState(): "
            // Kinds 12 to 14 come from RetryScheduler: not scheduling, scheduling, and failure.
            12 -> "Core_AuthorizationHandler trySchedulingDeviceAuthorization(): scheduling not required  "
            13 -> "Core_AuthorizationHandler trySchedulingDeviceAuthorization(): Scheduling Token Fetch "
            14 -> "Core_AuthorizationHandler trySchedulingDeviceAuthorization(): "
            // Kinds 16 to 18 come from AuthorizationTask kind 1: start, token verified, and
            // falling back to a fetch.
            16 -> "Core_AuthorizationHandler validateDevice(): Will try to validate device "
            17 -> "Core_AuthorizationHandler validateDevice(): Device Validated "
            18 -> "Core_AuthorizationHandler validateDevice(): Device Validation Failed "
            19 -> "Core_AuthorizationHandler validateDevice(): "
            // Kinds 15 and 19 are validateDevice's disabled and failure messages.
            15 -> "Core_AuthorizationHandler validateDevice(): Authorization is not enabled"
            20 -> "Core_DeviceAddHandler deviceAdd() : App Id not present, cannot make API request."
            21 -> "Core_DeviceAddHandler deviceAdd() : Account or SDK Disabled."
            22 -> "Core_DeviceAddHandler deviceAdd() : "
            23 -> "Core_DeviceAddHandler initiateDeviceAdd() : "
            24 -> "Core_DeviceAddHandler initiateDeviceAdd() : App is disabled or Storage and API calls are disabled. Will not make device add call."
            25 -> "Core_DeviceAddHandler initiateDeviceAdd() : Sdk Instance is not initialised. Will not make device add call."
            26 -> "Core_DeviceAddHandler initiateDeviceAdd() : retrying device add."
            27 -> "Core_DeviceAddHandler initiateDeviceAdd() : pending or Another request already in progress"
            28 -> "Core_DeviceAddHandler initiateDeviceAdd() : Initiating device add call"
            else -> "Core_DeviceAddHandler initiateDeviceAdd() : "
        }
    }
}
