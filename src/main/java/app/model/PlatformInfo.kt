package app.model

/**
 * PlatformInfo is a class to manage platform related data.
 *
 * @property platformType [String] saving the type of the platform.
 * @property osType [String] saving the type of OS the platform is, if known.
 *
 */
data class PlatformInfo(val platformType: String, val osType: String?)
