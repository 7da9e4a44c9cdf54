package remoteconfig

import logsettings.LogSettings

/**
 * The settings the SDK's server hands an instance; until they are fetched an instance runs on
 * the defaults.
 */
class RemoteConfig(
    val isAppEnabled: Boolean,
    val logSettings: LogSettings = LogSettings(3, false),
    val dataSyncConfig: RemoteSyncConfig = RemoteSyncConfig(3600000L),
    val moduleStatus: ModuleStatus = ModuleStatus(),
    val coreConfig: CoreRemoteConfig = CoreRemoteConfig(),
    val dataTrackingConfig: DataTrackingConfig = DataTrackingConfig(),
    val pushConfig: PushRemoteConfig = PushRemoteConfig(),
    val inAppStats: InAppStatsConfig = InAppStatsConfig(),
    val storageConfig: core.config.StorageConfig = core.config.StorageConfig(0L)
) {
    companion object {
        @JvmStatic
        fun defaultConfig(): RemoteConfig = RemoteConfig(true)

        /** [config] with [logSettings] in place of its own. */
        @JvmStatic
        fun copyWithLogSettings(config: RemoteConfig, logSettings: LogSettings): RemoteConfig =
            RemoteConfig(config.isAppEnabled, logSettings, config.dataSyncConfig, config.moduleStatus, config.coreConfig, config.dataTrackingConfig, config.pushConfig, config.inAppStats, config.storageConfig)

    }
}
