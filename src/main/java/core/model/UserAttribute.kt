package core.model

/** A user attribute to track: its name and value. */
class UserAttribute(val name: String, val value: Any?)
