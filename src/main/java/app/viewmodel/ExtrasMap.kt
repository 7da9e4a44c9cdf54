package app.viewmodel

/**
 * Map where you can place/get values through [ExtrasKey]s
 *
 * @see ExtrasBase
 */
class ExtrasMap(initialExtras: ExtrasBase) : ExtrasBase() {

    init {
        // Entries are copied once here, so the map starts with the same keys and values as
        // initialExtras.
        map.putAll(initialExtras.map)
    }

    /**
     * Creates an empty `ExtrasMap`
     */
    constructor() : this(ExtrasEmpty.EMPTY)

    /**
     * Gets the entry or returns null if the entry with the [key] does not exist in the `ExtrasMap`.
     *
     * @param key The [ExtrasKey] of the entry.
     * @see ExtrasKey
     */
    fun <T> getExtra(key: ExtrasKey): T? = map[key] as T?

    /**
     * Adds a new entry to the `ExtrasMap`. If the map previously contained an entry for this key, the old value is
     * replaced.
     *
     * @param key   The [ExtrasKey] with which the specified value is to be associated.
     * @param value The value to be associated with the specified key.
     */
    fun <T> putExtra(key: ExtrasKey, value: T) {
        // getExtra casts without a check, so reading this value as another type fails only where
        // it is used.
        map[key] = value
    }
}
