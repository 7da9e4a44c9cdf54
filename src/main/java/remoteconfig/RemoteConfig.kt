package remoteconfig

/**
 * The settings the SDK's server hands an instance; until they are fetched an instance runs on
 * the defaults.
 */
class RemoteConfig(val isAppEnabled: Boolean) {
    companion object {
        @JvmStatic
        fun defaultConfig(): RemoteConfig = RemoteConfig(true)
    }
}
