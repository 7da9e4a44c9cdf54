package app.storage

import app.storage.db.KeyValueDao

/** The SDK instance's key-value store: a memory cache in front of the KEY_VALUE_STORE table. */
class KeyValueCache(val persistentStore: PersistentStore) {
    val memoryCache: MutableMap<String, Any?> = HashMap()

    /** The table side of the store. */
    class PersistentStore(val dao: KeyValueDao)
}
