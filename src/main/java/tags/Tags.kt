package tags

/**
 * Generic type Key-Value pair
 * */
data class Tags(val tags: Map<String, Any>) {
    companion object {
        /**
         * Shared instance with no key-value pairs.
         */
        val EMPTY = Tags(mapOf())
    }
}
