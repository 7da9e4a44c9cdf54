// Stands in for a Moloco metrics DAO's shared statement (obfuscated f_2; the SDK is not served): the
// statement of a kind on a database.
package com.moloco.sdk.acm.db

import androidx.room.RoomDatabase

class SharedStatement(@JvmField val database: RoomDatabase, @JvmField val kind: Int)
