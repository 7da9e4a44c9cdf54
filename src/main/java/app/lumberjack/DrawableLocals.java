package app.lumberjack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import co.vellezo.offerwall.lumberjack.AOLumberjack;
import logging.SizeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lumberjack's stores, by constructor: the shared settings (no arguments: the upload's API
 * key, none configured), the event queue (mode 1: holder is the ComplianceHelper database) and
 * the key-value store (mode 2: holder is the SharedPreferences holding trackingId).
 */
public final class DrawableLocals {
    public static final Object lock = new Object();
    public static DrawableLocals instance;

    private static final String DATABASE_NAME = "co.vellezo.offerwall.lumberjack.events";
    private static final String PREFERENCES_NAME = "co.vellezo.offerwall.lumberjack";
    private static final int BATCH_SIZE = 50;

    public final int mode;
    public final Object holder;
    private final String apiKey;

    public DrawableLocals() {
        this.mode = 0;
        this.holder = null;
        this.apiKey = null;
    }

    public DrawableLocals(Context context, int mode) {
        this.mode = mode;
        this.apiKey = null;
        if (mode == 1) {
            this.holder = new ComplianceHelper(context, DATABASE_NAME);
        } else {
            this.holder = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    public String getApiKey() {
        return this.apiKey;
    }

    private ComplianceHelper helper() {
        return (ComplianceHelper) this.holder;
    }

    /**
     * Queues one payload and returns the number of queued events, -1 when it could not be
     * stored, or -2 when the database had outgrown the lumberjack's size limit (the queue is then
     * emptied and the payload dropped).
     */
    public int insert(JSONObject payload) {
        ComplianceHelper helper = helper();
        AOLumberjack lumberjack = AOLumberjack.getInstance();
        if (lumberjack != null && helper.file.exists() && helper.file.length() >= lumberjack.getParams().maxDatabaseSize) {
            SizeUtils.logError("Lumberjack.Database", "Database is full; dropping the queued events");
            try {
                helper.getWritableDatabase().delete("events", null, null);
            } catch (SQLiteException e) {
                helper.close();
                helper.file.delete();
            } finally {
                helper.close();
            }
            return -2;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("data", payload.toString());
            values.put("created_at", System.currentTimeMillis());
            db.insert("events", null, values);
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM events", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            SizeUtils.error("Lumberjack.Database", "Could not add a Lumberjack event; re-initializing the database", e);
            helper.close();
            helper.file.delete();
            return -1;
        } finally {
            helper.close();
        }
    }

    /**
     * The oldest queued events, at most 50: {last row id, JSON array of the payloads, count}, or
     * null when the queue is empty or can't be read.
     */
    public String[] nextBatch() {
        ComplianceHelper helper = helper();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            JSONArray records = new JSONArray();
            String lastId = null;
            try (Cursor cursor = db.rawQuery("SELECT _id, data FROM events ORDER BY created_at ASC, _id ASC LIMIT ?", new String[]{String.valueOf(BATCH_SIZE)})) {
                while (cursor.moveToNext()) {
                    try {
                        records.put(new JSONObject(cursor.getString(1)));
                        lastId = cursor.getString(0);
                    } catch (JSONException e) {
                        lastId = cursor.getString(0);
                    }
                }
            }
            if (lastId == null) {
                return null;
            }
            return new String[]{lastId, records.toString(), String.valueOf(records.length())};
        } catch (SQLiteException e) {
            SizeUtils.error("Lumberjack.Database", "Could not read the queued Lumberjack events", e);
            return null;
        } finally {
            helper.close();
        }
    }

    /** Drops the events stored at or before the given time (ms). */
    public void deleteOlderThan(long time) {
        ComplianceHelper helper = helper();
        try {
            helper.getWritableDatabase().delete("events", "created_at <= ?", new String[]{String.valueOf(time)});
        } catch (SQLiteException e) {
            SizeUtils.error("Lumberjack.Database", "Could not clean timed-out Lumberjack events; re-initializing the database", e);
            helper.close();
            helper.file.delete();
        } finally {
            helper.close();
        }
    }
}
