/*
 * Keeps a small SQLite table of installed packages, one row per ad_id, holding the package name, a
 * click key and created/updated times in milliseconds. Lookups go by package name. The click key
 * and the package list only consider rows created in the last 86,400,000 ms (24 hours). The time
 * getters return -1 when no row matches or the value can't be read. Every read and the one update
 * open the database, then close both it and the helper before returning, so each call opens a
 * fresh connection.
 */
package co.vellezo.offerwall.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class InstallPackageDbHelper extends SQLiteOpenHelper {
    public static final String AD_ID = "ad_id";
    public static final String CLICK_KEY = "click_key";
    public static final String CREATED_AT = "created_at";
    private static final int DATABASE_VERSION = 1;
    /**
     * Same value the time getters write as the literal -1 for a missing row or an unreadable
     * column.
     */
    public static final int NO_RECORD = -1;
    public static final String PACKAGE_NAME = "package_name";
    public static final String TABLE_NAME = "installed_packages";
    public static final String UPDATED_AT = "updated_at";
    private Context mContext;

    public InstallPackageDbHelper(Context context) {
        super(context, "install_packages", null, 1);
        this.mContext = context;
    }

    public void createTable(SQLiteDatabase database) {
        // ad_id is the primary key, so package_name is not unique and several rows may share one
        // package.
        database.execSQL("CREATE TABLE IF NOT EXISTS installed_packages(ad_id INT PRIMARY KEY,package_name TEXT,click_key TEXT,created_at LONG,updated_at LONG)");
    }

    public void dropTable(SQLiteDatabase database) {
        // A SQLException while dropping is swallowed, so the caller gets no sign of failure.
        try {
            database.execSQL("drop table if exists installed_packages");
        } catch (SQLException unused) {
        }
    }

    public String getClickKey(String packageName) {
        String clickKey = null;
        SQLiteDatabase database = getReadableDatabase();
        // only entries created within the last day
        long since = System.currentTimeMillis() - 86400000L;
        Cursor cursor = null;
        try {
            // Without ORDER BY, several matching rows give whichever row SQLite returns first;
            // String.valueOf turns a null package name into the text "null", which only matches
            // rows storing that text.
            cursor = database.rawQuery("SELECT click_key FROM installed_packages WHERE package_name = ? AND created_at > ?",
                    new String[]{String.valueOf(packageName), String.valueOf(since)});
            if (cursor.moveToFirst()) {
                try {
                    clickKey = cursor.getString(0);
                } catch (Exception unused) {
                }
            }
            return clickKey;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
            close();
        }
    }

    public long getPackageInstalledTime(String packageName) {
        long time;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT created_at FROM installed_packages WHERE package_name = ?",
                new String[]{String.valueOf(packageName)});
        // No matching row yields -1, and so does an exception while reading created_at as a long.
        if (cursor.moveToFirst()) {
            try {
                time = cursor.getLong(0);
            } catch (Exception unused) {
                time = -1;
            }
            cursor.close();
            database.close();
            close();
            return time;
        }
        time = -1;
        cursor.close();
        database.close();
        close();
        return time;
    }

    public List<String> getPackages() {
        SQLiteDatabase database = getReadableDatabase();
        // only entries created within the last day
        long since = System.currentTimeMillis() - 86400000L;
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<>();
        try {
            // Rows sharing a package name each add an entry, so the list may repeat names; a row
            // whose value can't be read is skipped and the rest are kept.
            cursor = database.rawQuery("SELECT package_name FROM installed_packages WHERE created_at > '" + since + "'", null);
            if (cursor.moveToFirst()) {
                do {
                    try {
                        list.add(cursor.getString(0));
                    } catch (Exception unused) {
                    }
                } while (cursor.moveToNext());
            }
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.close();
            close();
        }
    }

    public long getUpdatedTime(String packageName) {
        long time;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT updated_at FROM installed_packages WHERE package_name = ?",
                new String[]{String.valueOf(packageName)});
        // Mirrors getPackageInstalledTime on the updated_at column, with the same -1 result for no
        // row or a read failure.
        if (cursor.moveToFirst()) {
            try {
                time = cursor.getLong(0);
            } catch (Exception unused) {
                time = -1;
            }
            cursor.close();
            database.close();
            close();
            return time;
        }
        time = -1;
        cursor.close();
        database.close();
        close();
        return time;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        createTable(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS leaves an existing table and its rows as they are, so an
        // upgrade keeps the old schema and data.
        createTable(database);
    }

    public void setUpdatedTime(String packageName, long updatedTime) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(UPDATED_AT, Long.valueOf(updatedTime));
        // Updates every row with this package name, not just one ad; when none match, nothing
        // changes and no error is raised.
        database.update(TABLE_NAME, contentValues, "package_name = ?", new String[]{String.valueOf(packageName)});
        database.close();
        close();
    }
}
