/*
 * Builds a log message on demand. The lambda's id picks the text: 0 reports a rejected instance by
 * its app id, and any other value includes the instance's serialized InitConfig.
 */
package initialisation

import core.InitialisationHandler
import json.serialize
import core.model.SdkInstance

class InitMessageProvider(
    private val handler: InitialisationHandler,
    private val sdkInstance: SdkInstance,
    private val id: Int,
) : () -> String {
    override fun invoke(): String =
        when (id) {
            0 -> "Core_InitialisationHandler initialiseSdk() : Max instance count reached, rejecting instance. App-id: ${sdkInstance.instanceMeta.appId}"
            else -> "Core_InitialisationHandler initialiseSdk() : InitConfig: ${
                serialize(
                    InitConfig.serializer(),
                    sdkInstance.initConfig,
                )
            }"
        }
}
