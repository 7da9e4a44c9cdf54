package entity

/** A row of the key-value store; id is -1 until it is stored. */
class StorageEntry(val id: Long, val key: String, val value: String, val timestamp: Long)
