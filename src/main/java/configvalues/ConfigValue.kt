package configvalues

/** One config value as read. */
class ConfigValue(val value: Any?)
