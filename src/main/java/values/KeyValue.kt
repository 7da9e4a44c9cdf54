package values

/**
 * A key's value.
 */
data class KeyValue(val value: Any?)
