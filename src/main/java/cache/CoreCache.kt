package cache

import core.model.IntegrationMeta

/**
 * An SDK instance's state kept in memory: whether it is initialised, its integrations and whether
 * data tracking is blocked.
 */
class CoreCache {
    val sdkState = SdkState()

    internal val integrations = ArrayList<IntegrationMeta>()

    @Volatile
    var isDataTrackingBlocked = false

    class SdkState {
        @Volatile
        var isInitialised = false
    }
}
