package remoteconfig

/** Which optional modules the server leaves on for the app. */
class ModuleStatus(val isInAppEnabled: Boolean = true)
