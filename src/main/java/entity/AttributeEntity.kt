package entity

/** A user attribute as cached: name, value, data type and when it was last tracked. */
class AttributeEntity(val name: String, val value: String, val lastTrackedTime: Long, val dataType: String)
