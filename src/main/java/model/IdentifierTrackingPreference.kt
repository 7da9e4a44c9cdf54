package model

/** Which device identifiers the app lets the SDK send. */
class IdentifierTrackingPreference(
    val isAndroidIdTrackingEnabled: Boolean,
    val isGaidTrackingEnabled: Boolean,
    val isDeviceIdTrackingEnabled: Boolean
)
