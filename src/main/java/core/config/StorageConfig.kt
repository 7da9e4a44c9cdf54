package core.config

/** How much data an instance may keep, in bytes; 0 when none is set. */
class StorageConfig(val dataLimit: Long)
