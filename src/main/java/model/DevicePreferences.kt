package model

/** The user's opt-outs on this device. */
class DevicePreferences(val isDataTrackingOptedOut: Boolean, val isPushOptedOut: Boolean, val isInAppOptedOut: Boolean)
