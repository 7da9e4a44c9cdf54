package remoteconfig

/** How often the SDK fetches its remote configuration, in milliseconds. */
class RemoteSyncConfig(val configSyncInterval: Long)
