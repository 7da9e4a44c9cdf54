package app.control

/** Tracks the device's attributes for an instance. */
class DeviceAttributeTracker
