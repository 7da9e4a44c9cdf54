package remoteconfig

/** The server's switch for in-app delivery statistics (on by default). */
class InAppStatsConfig(val isEnabled: Boolean = true)
