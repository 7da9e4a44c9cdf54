// Stands in for Moloco's metrics event entity (obfuscated b_2; the SDK is not served): a count or
// timer metric recorded at a time (name, timestamp in ms, kind, value, tags).
package com.moloco.sdk.acm.db

class EventEntity(
    @JvmField val name: String,
    @JvmField val timestamp: Long,
    @JvmField val kind: Kind,
    @JvmField val value: Double?,
    @JvmField val tags: List<String>
) {
    enum class Kind { COUNT, TIMER }
}
