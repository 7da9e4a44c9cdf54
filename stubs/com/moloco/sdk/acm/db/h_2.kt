// Stands in for Moloco's metrics DAO (obfuscated h_2; the SDK is not served): the metrics events
// kept in its database (a), in memory.
package com.moloco.sdk.acm.db

import androidx.room.RoomDatabase

class h_2(@JvmField val a: RoomDatabase) {
    /** The recorded events, oldest first. */
    @JvmField
    val events = ArrayList<EventEntity>()
}
