// Stands in for Room's database (androidx.room runtime, not served): a database whose transactions
// run one at a time; withTransaction runs a block as one transaction.
package androidx.room

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class RoomDatabase {
    internal val transactionLock = Mutex()
}

suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R = transactionLock.withLock { block() }
