package notification

/** Where a downloaded notification image is kept: in memory, or nowhere. */
enum class CacheStrategy { MEMORY, NONE }
