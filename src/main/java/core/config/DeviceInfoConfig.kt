package core.config

/** Whether the device's hardware details go with the device registration. */
class DeviceInfoConfig(val isEnabled: Boolean)
