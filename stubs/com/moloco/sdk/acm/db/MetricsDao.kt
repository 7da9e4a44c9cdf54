// Stands in for Moloco's metrics DAO (obfuscated h_2; the SDK is not served): the metrics events
// kept in its database, in memory.
package com.moloco.sdk.acm.db

import androidx.room.RoomDatabase

class MetricsDao(@JvmField val database: RoomDatabase) {
    /** The recorded events, oldest first. */
    @JvmField
    val events = ArrayList<EventEntity>()
}
