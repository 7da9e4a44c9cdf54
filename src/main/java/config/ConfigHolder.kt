package config

/** Holds one config value. */
class ConfigHolder(val value: Any?)
