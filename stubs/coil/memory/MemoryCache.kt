// Stands in for Coil's memory cache (Coil is not served): only its key, a string with extras.
package coil.memory

interface MemoryCache {
    data class Key(val key: String, val extras: Map<String, String> = emptyMap())
}
