package core.model

/** A device attribute as stored: its name and value. */
class DeviceAttribute(val name: String, val value: String)
