package logsettings

/** The log settings the SDK's server gives: the level, and whether logging is on. */
data class LogSettings(val level: Int, val isEnabled: Boolean)
