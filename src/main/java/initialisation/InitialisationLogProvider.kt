/*
 * Supplies initialisation log lines lazily. Each instance is a () -> String whose fixed id picks
 * one message, so dynamic parts such as the SDK version, the main-thread flag and the cached
 * storage are read only when the lambda runs.
 */
package initialisation

import app.cache.InstanceCache
import core.InitialisationHandler
import logmessages.CoreUtils

class InitialisationLogProvider(
    private val handler: InitialisationHandler,
    private val id: Int,
) : () -> String {
    /**
     * Ids 0 to 12 map to distinct texts; any other id, including negatives, yields the
     * platform-info cache prefix.
     */
    override fun invoke(): String =
        when (id) {
            0 -> "Core_InitialisationHandler initialiseSdk() : initialisation started"
            1 -> "Core_InitialisationHandler initialiseSdk() : SDK version : ${CoreUtils.sdkVersion()}"
            // The main-thread flag is read when the lambda is invoked, not when the provider is
            // created.
            2 -> {
                "Core_InitialisationHandler initialiseSdk(): Is SDK initialised on main thread: ${
                    CoreUtils.isInitialisedOnMainThread()
                }"
            }
            3 -> "Core_InitialisationHandler initialiseSdk() : "
            4 -> "Core_InitialisationHandler loadConfigurationFromDisk(): "
            5 -> "Core_InitialisationHandler loadConfigurationFromDisk(): "
            6 -> "Core_InitialisationHandler onSdkInitialised(): will notify listeners"
            7 -> "Core_InitialisationHandler onSdkInitialised() : Notifying initialisation listeners"
            8 -> "Core_InitialisationHandler onSdkInitialised() : "
            9 -> "Core_InitialisationHandler onSdkInitialised() : "
            10 -> "Core_InitialisationHandler syncRemoteConfigIfRequired(): will try to sync config if required"
            11 -> "Core_InitialisationHandler syncRemoteConfigIfRequired(): "
            // InstanceCache.storage is rendered through its string form.
            12 -> "Core_InitialisationHandler updatePlatformInfoCache(): Platform Info Cache Updated, Value: ${InstanceCache.storage}"
            else -> "Core_InitialisationHandler updatePlatformInfoCache() : "
        }
}
