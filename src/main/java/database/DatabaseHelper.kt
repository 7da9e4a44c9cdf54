/*
 * Creates the tables of an SDK instance's SQLite database. SQLiteOpenHelper calls onCreate when
 * the database file is first opened, and that runs every statement in TABLES in array order. When
 * VERSION is higher than the stored version, onUpgrade runs the same statements again. Each
 * statement says IF NOT EXISTS, so a second run adds only the tables that are missing and leaves
 * the columns of existing tables as they are.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The SDK instance's database and its tables. */
class DatabaseHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        for (statement in TABLES) {
            db.execSQL(statement)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Rerunning the creates skips every table that already exists, so rows are kept and no
        // existing table changes shape.
        onCreate(db)
    }

    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that were created
         * at a lower version.
         */
        const val VERSION = 1

        /**
         * One CREATE statement per table; in each, the autoincrement _id column is the row key.
         */
        private val TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS DATAPOINTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, gtime INTEGER, details TEXT, campaign_id TEXT)",
            "CREATE TABLE IF NOT EXISTS BATCH_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, batch_data TEXT, retry_count INTEGER DEFAULT 0, retry_reason TEXT DEFAULT '[]', bid TEXT)",
            "CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT, last_tracked_time INTEGER, datatype TEXT)",
            "CREATE TABLE IF NOT EXISTS USERATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, attribute_name TEXT, attribute_value TEXT)",
            "CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, timestamp INTEGER)",
            "CREATE TABLE IF NOT EXISTS MESSAGES (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT, gtime INTEGER, msgclicked INTEGER DEFAULT 0, msgttl INTEGER, msg_tag TEXT, campaign_id TEXT)",
            "CREATE TABLE IF NOT EXISTS CAMPAIGNLIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, ttl INTEGER)",
            "CREATE TABLE IF NOT EXISTS PUSH_REPOST_CAMPAIGNS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, campaign_payload TEXT, expiry_time INTEGER)",
            "CREATE TABLE IF NOT EXISTS INAPPMSG (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, ttl INTEGER, status TEXT)",
            "CREATE TABLE IF NOT EXISTS INAPP_STATS (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, request_id TEXT, payload TEXT)"
        )
    }
}
