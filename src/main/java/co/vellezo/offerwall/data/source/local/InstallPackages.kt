package co.vellezo.offerwall.data.source.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The CPI ads a user took part in, kept in InstallPackageDbHelper's table until the install
 * postback for their package completes them.
 */
object InstallPackages {

    @JvmStatic
    fun insertPackageInfo(context: Context, adId: Int, packageName: String?, clickKey: String?) {
        val helper = InstallPackageDbHelper(context)
        val database = helper.writableDatabase
        try {
            val now = System.currentTimeMillis()
            val values = ContentValues().apply {
                put(InstallPackageDbHelper.AD_ID, adId)
                put(InstallPackageDbHelper.PACKAGE_NAME, packageName)
                put(InstallPackageDbHelper.CLICK_KEY, clickKey)
                put(InstallPackageDbHelper.CREATED_AT, now)
                put(InstallPackageDbHelper.UPDATED_AT, now)
            }
            // One row per ad: taking part again replaces the earlier click key.
            database.insertWithOnConflict(InstallPackageDbHelper.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        } finally {
            database.close()
            helper.close()
        }
    }

    @JvmStatic
    fun deletePackageInfo(context: Context, packageName: String) {
        val helper = InstallPackageDbHelper(context)
        val database = helper.writableDatabase
        try {
            database.delete(InstallPackageDbHelper.TABLE_NAME, "package_name = ?", arrayOf(packageName))
        } finally {
            database.close()
            helper.close()
        }
    }
}
