// Stands in for a Moloco metrics DAO's insertion statement (obfuscated e_2; the SDK is not served):
// the statement of kind b on database a.
package com.moloco.sdk.acm.db

import androidx.room.RoomDatabase

class e_2(@JvmField val a: RoomDatabase, @JvmField val b: Int)
