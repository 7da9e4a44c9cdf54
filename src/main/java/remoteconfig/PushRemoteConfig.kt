package remoteconfig

/** The server's push settings: how long a shown campaign's id is kept (ms), 35 days by default. */
class PushRemoteConfig(val ttl: Long = 35L * 24 * 60 * 60 * 1000)
