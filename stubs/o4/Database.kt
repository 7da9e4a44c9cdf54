// Stands in for androidx.sqlite's SupportSQLiteDatabase (obfuscated package o4; not served): a
// database that answers a query with a cursor.
package o4

import android.database.Cursor

interface Database {
    fun query(query: String): Cursor
}
