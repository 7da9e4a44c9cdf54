package cache

import core.model.IntegrationMeta

/** An SDK instance's state kept in memory: whether it is initialised and its integrations. */
class CoreCache {
    val sdkState = SdkState()

    internal val integrations = ArrayList<IntegrationMeta>()

    class SdkState {
        @Volatile
        var isInitialised = false
    }
}
