package app.lumberjack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The lumberjack's event database: one table of queued event payloads with the time each was
 * stored. file is the database file, deleted when the database can't be cleaned.
 */
public final class ComplianceHelper extends SQLiteOpenHelper {
    public final File file;

    public ComplianceHelper(Context context, String name) {
        super(context, name, null, 1);
        this.file = context.getDatabasePath(name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, created_at INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX events_time_idx ON events (created_at)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
