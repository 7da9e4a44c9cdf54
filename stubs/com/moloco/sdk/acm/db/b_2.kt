// Stands in for Moloco's metrics event entity (obfuscated b_2; the SDK is not served): a count or
// timer metric recorded at a time (b name, c time in ms, d kind, e value, f tags).
package com.moloco.sdk.acm.db

class b_2(
    @JvmField val b: String,
    @JvmField val c: Long,
    @JvmField val d: Kind,
    @JvmField val e: Double?,
    @JvmField val f: List<String>
) {
    enum class Kind { COUNT, TIMER }
}
