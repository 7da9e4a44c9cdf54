package core.model

/** Whether the SDK is enabled for this app on this device. */
class FeatureStatus(val isSdkEnabled: Boolean)
