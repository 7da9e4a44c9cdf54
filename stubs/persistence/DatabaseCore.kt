// Stands in for Room's database (Room is not served): its SQLite helper, used off the main thread
// and outside a suspending transaction.
package persistence

import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper

class DatabaseCore(private val openHelper: SQLiteOpenHelper) {
    @Volatile var inSuspendingTransaction = false

    fun getOpenHelper(): SQLiteOpenHelper = openHelper

    fun assertNotMainThread() {
        check(Looper.getMainLooper().thread !== Thread.currentThread()) {
            "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
        }
    }

    fun assertNotSuspendingTransaction() {
        check(!inSuspendingTransaction) {
            "Cannot access database on a different coroutine context inherited from a suspending transaction."
        }
    }
}
