/*
 * Runs on a Looper, turning tracking events into JSON rows in a local store and uploading them in
 * batches. Message 1 carries a TrackingEvent that buildPayload wraps with device, app and user
 * data before insertion, message 2 flushes, and message 5 deletes the store and quits the looper.
 * flush posts each batch to the configured endpoint, deletes the sent rows on success, and on
 * failure reschedules message 2, keeping failureCount and lastDelay across calls. Shutdown holds
 * the owner.first lock.
 */
package app.lumberjack;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import co.vellezo.offerwall.lumberjack.AOLumberjack;
import app.ui.MultiTypeTask;
import logging.SizeUtils;
import network.ActivityViewFinder;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventWorker extends Handler {
    public final MultiTypeTask owner;
    /**
     * Opened lazily by handleMessage on the looper thread, which also prunes stale rows at that
     * moment.
     */
    public DrawableLocals database = null;
    /**
     * Consecutive failed flushes; it picks the retry delay and is reset after a successful post or
     * after more than nine failures.
     */
    public int failureCount;
    /**
     * Milliseconds until the next scheduled flush; a retryAfter value raises it and it acts as a
     * floor for the first exponential steps.
     */
    public long lastDelay;

    public EventWorker(final MultiTypeTask owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * Puts session, type, name and parent at the top level, then copies every event property there
     * too, then adds the nested device, app and user objects. Null params strings become "UNKNOWN"
     * and null user ids are left out. A property with a top-level key overwrites it, but device,
     * app and user are put last and always win.
     */
    public static JSONObject buildPayload(final TrackingEvent event) throws JSONException {
        final JSONObject payload = new JSONObject();

        final JSONObject properties = event.properties;

        final LumberjackParams lumberjackParams = AOLumberjack.getInstance().getParams();

        final JSONObject device = new JSONObject();
        {
            device.put("os", "Android");
            device.put("os_version", lumberjackParams.osVersion != null ? lumberjackParams.osVersion : "UNKNOWN");
            device.put("brand", lumberjackParams.brand != null ? lumberjackParams.brand : "UNKNOWN");
            device.put("model", lumberjackParams.model != null ? lumberjackParams.model : "UNKNOWN");
            device.put("is_lat", lumberjackParams.limitAdTracking);
        }

        final JSONObject app = new JSONObject();
        {
            final LumberjackParams params = AOLumberjack.getInstance().getParams();
            app.put("sdk_platform", "Android");
            app.put("sdk_version_name", "0.9.4");
            app.put("sdk_version_code", 1);
            app.put("package_name", params.packageName != null ? params.packageName : "UNKNOWN");
            app.put("app_name", params.appName != null ? params.appName : "UNKNOWN");
            app.put("install_date", params.installDate);
            app.put("version_code", params.versionCode);
            app.put("version_name", params.versionName != null ? params.versionName : "UNKNOWN");
        }

        final JSONObject user = new JSONObject();
        {
            final LumberjackParams params = AOLumberjack.getInstance().getParams();
            user.put("tracking_id", params.getTrackingId());
            String userId = params.userId;
            if (userId != null) {
                user.put("n_uid", userId);
            }
            String advId = params.advertisingId;
            if (advId != null) {
                user.put("n_advertising_id", advId);
            }
        }

        final Session session = event.session;
        payload.put("session_id", session.sessionId);
        payload.put("session_created_at", session.createdAt);
        payload.put("type", event.type);
        payload.put("name", event.name);
        payload.put("parent", event.parent);
        if (properties != null) {
            final Iterator<String> propertyKeys = properties.keys();
            while (propertyKeys.hasNext()) {
                final String propertyKey = propertyKeys.next();
                payload.put(propertyKey, properties.get(propertyKey));
            }
        }
        payload.put("device", device);
        payload.put("app", app);
        payload.put("user", user);
        return payload;
    }

    /**
     * Sends batches until nextBatch returns null or a zero count, and throws
     * IllegalArgumentException when no endpoint is set. Each batch holds the last row id, a JSON
     * array string of rows and a row count. Rows go under "records" as key/value pairs keyed by
     * session_id. If the array string cannot be parsed, an empty object is still posted.
     */
    public final void flush(final DrawableLocals events) {
        String endpoint = AOLumberjack.getInstance().getParams().endpoint;
        if (endpoint != null) {
            final String[] endpoints = new String[]{endpoint};
            String[] batch = events.nextBatch();
            final ComplianceHelper helper = (ComplianceHelper) events.holder;
            // Index 2 is the row count as text; a null batch means nothing is stored, so the loop
            // is skipped.
            int count = batch != null ? Integer.parseInt(batch[2]) : 0;
            while (batch != null && count > 0) {
                final String lastId = batch[0];
                final String records = batch[1];
                final JSONObject body = new JSONObject();
                try {
                    JSONArray recordArray = new JSONArray(records);
                    JSONArray wrappedRecords = new JSONArray();

                    for (int index = 0; index < recordArray.length(); ++index) {
                        JSONObject record = recordArray.getJSONObject(index);
                        JSONObject wrapped = new JSONObject();
                        wrapped.put("key", record.get("session_id"));
                        wrapped.put("value", record);
                        wrappedRecords.put(wrapped);
                    }

                    body.put("records", wrappedRecords);
                } catch (JSONException ignored) {
                }

                boolean deleteEvents = true;
                for (int index = 0; index < 1; ++index) {
                    final String url = endpoints[index];
                    try {
                        // A null response counts as a failure: the batch is kept and the backoff
                        // below runs.
                        if (ActivityViewFinder.post(url, body, ((LumberjackInstance) this.owner.third).storage.getApiKey()) == null) {
                            deleteEvents = false;
                            break;
                        }

                        deleteEvents = true;
                        // After a success, the failure streak and any pending retry message are
                        // cleared.
                        if (this.failureCount > 0) {
                            this.failureCount = 0;
                            this.removeMessages(2);
                        }
                        break;
                    } catch (OutOfMemoryError error) {
                        // The batch cannot be sent and is dropped.
                        SizeUtils.error("Lumberjack.Messages", "Out of memory when posting to " + url + ".", error);
                        break;
                    } catch (MalformedURLException exception) {
                        SizeUtils.error("Lumberjack.Messages", "Cannot interpret " + url + " as a URL.", exception);
                        break;
                    } catch (ServiceUnavailableException exception) {
                        // The value is taken as seconds, so a retryAfter of "120" gives 120000 ms,
                        // which the backoff below keeps as a minimum.
                        this.lastDelay = (long) (exception.statusCode * 1000);
                        deleteEvents = false;
                    } catch (IOException exception) {
                        deleteEvents = false;
                    }
                }

                // On success, deletes every row whose id is at most the batch's last id, then
                // fetches the next batch.
                if (deleteEvents) {
                    try {
                        helper.getWritableDatabase().delete("events", "_id <= " + lastId, null);
                    } catch (SQLiteException exception) {
                        // If the delete fails, the store's file is removed, so every queued row is
                        // lost instead of being resent.
                        SizeUtils.error("Lumberjack.Database", "Could not clean sent Lumberjack records from events. Re-initializing database.", exception);
                        helper.close();
                        ((File) helper.file).delete();
                    } finally {
                        helper.close();
                    }

                    batch = events.nextBatch();
                    if (batch != null) {
                        count = Integer.parseInt(batch[2]);
                    }
                    continue;
                }

                // Drops any queued flush so the one scheduled below is the only retry pending.
                this.removeMessages(2);

                // Back off exponentially, then hourly; after repeated failures drop events older than six hours.
                if (this.failureCount < 3) {
                    // failureCount 0, 1 and 2 give 60000, 120000 and 240000 ms, unless lastDelay
                    // is already larger.
                    this.lastDelay = Math.max((long) Math.pow(2, this.failureCount) * 60000, this.lastDelay);
                } else if (this.failureCount >= 3 && this.failureCount <= 9) {
                    this.lastDelay = 3600000;
                } else if (this.failureCount > 9) {
                    // On the eleventh consecutive failure no retry is scheduled; after the prune,
                    // sending waits for another message 2 or the bulk limit.
                    this.failureCount = 0;
                    this.lastDelay = 0;
                    events.deleteOlderThan(System.currentTimeMillis() - 21600000);
                    return;
                }

                // failureCount rises only after scheduling, so the delay above used the count from
                // before this failure.
                this.sendEmptyMessageDelayed(2, this.lastDelay);
                ++this.failureCount;
                return;
            }

        } else {
            throw new IllegalArgumentException("Set up the endpoint first");
        }
    }

    /**
     * Each message first makes sure the store exists, pruning rows older than sessionTimeout ms.
     * After dispatching on msg.what, it flushes when the insert count reached bulkUploadLimit or
     * was -2, but only if no retry streak is running.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (this.database == null) {
            int expiration = AOLumberjack.getInstance().getParams().sessionTimeout;
            this.database = new DrawableLocals(((LumberjackInstance) this.owner.third).context, 1);
            this.database.deleteOlderThan(System.currentTimeMillis() - (long) expiration);
        }

        try {
            int rowCount;
            if (msg.what == 1) {
                TrackingEvent event = (TrackingEvent) msg.obj;
                try {
                    final JSONObject payload = buildPayload(event);
                    rowCount = this.database.insert(payload);
                } catch (JSONException exception) {
                    SizeUtils.error("Lumberjack.Messages", "## Exception tracking event " + event.name, exception);
                    // -3 is below any positive limit and is not -2, so no bulk flush follows;
                    // non-insert messages use it for the same reason.
                    rowCount = -3;
                }
            } else {
                if (msg.what == 2) {

                    SizeUtils.info("Lumberjack.Messages", "## Flushing queue due to scheduled or forced flush");
                    this.flush(this.database);

                } else if (msg.what == 5) {

                    SizeUtils.info("Lumberjack.Messages", "Worker received a hard kill. Dumping all events and force-killing. " + "Thread id " + Thread.currentThread().getId());

                    // The store file is deleted, owner.second is cleared and the looper quits, all
                    // under the owner.first lock that the error path below also takes.
                    synchronized (this.owner.first) {
                        final ComplianceHelper helper = (ComplianceHelper) this.database.holder;
                        helper.close();
                        ((File) helper.file).delete();
                        this.owner.second = null;
                        Looper.myLooper().quit();
                    }

                } else {
                    SizeUtils.warn("Lumberjack.Messages", "Unexpected message received by Lumberjack worker: " + msg);
                }

                rowCount = -3;
            }

            if (rowCount < AOLumberjack.getInstance().getParams().bulkUploadLimit && rowCount != -2 || this.failureCount > 0) {
                if (rowCount > 0) {
                    this.hasMessages(2);
                }
            } else {

                SizeUtils.info("Lumberjack.Messages", "## Flushing queue due to bulk upload limit");
                this.flush(this.database);

            }
        } catch (RuntimeException exception) {

            SizeUtils.error("Lumberjack.Messages", "Worker threw an unhandled exception", exception);

            // A RuntimeException from an insert or a flush stops the worker: owner.second is
            // cleared and the looper quits, so later messages are never handled.
            synchronized (this.owner.first) {

                this.owner.second = null;
                try {
                    Looper.myLooper().quit();
                    SizeUtils.error("Lumberjack.Messages", "Lumberjack will not process any more analytics messages", exception);
                } catch (Exception quitException) {
                    SizeUtils.error("Lumberjack.Messages", "Could not halt looper", quitException);
                }

            }

        }
    }
}
