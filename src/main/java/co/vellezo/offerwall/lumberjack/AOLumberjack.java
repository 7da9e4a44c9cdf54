/*
 * Builds analytics events as JSON and hands them, as Android Messages, to a worker Handler shared
 * per application context. init creates one process-wide instance that getInstance returns, and
 * getInstance gives null before init. connectActivity and disconnectActivity maintain the shared
 * SessionManager's list of activities, starting a session on the first connect and scheduling a
 * SessionLengthTask once the last activity leaves. timeEvent records a start time that the next
 * track call with the same name turns into a duration. track stamps times, copies properties,
 * numbers the event within its session, links it to the previous tracked event and queues it,
 * while flush posts a message with what set to 2 to the same worker.
 */
package co.vellezo.offerwall.lumberjack;

import logging.SizeUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

import app.lumberjack.EventWorker;
import app.lumberjack.LumberjackInstance;
import app.lumberjack.LumberjackParams;
import app.lumberjack.Session;
import app.lumberjack.SessionLengthTask;
import app.lumberjack.SessionManager;
import app.lumberjack.TrackingEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.MultiTypeTask;

public class AOLumberjack {
    private static final String LOG_TAG = "Lumberjack.API";
    private boolean debugEnable;
    private final Context mContext;
    private final LumberjackInstance mMessages;
    private final LumberjackParams mParams;
    private final SessionManager mSessionManager;
    /**
     * Start times in ms by event name; written by timeEvent and removed by track, always while
     * synchronized on the map itself.
     */
    private final Map<String, Long> mEventTimings;
    /**
     * Process-wide instance set once by init; both accessors also synchronize on the class.
     */
    private static volatile AOLumberjack sLumberjack = null;
    /**
     * Session, type and name of the last event queued by any instance; track reads them to add
     * event_prev. They are static and read and written without a lock.
     */
    private static String eventPrevSessionId = null;
    private static AOLbjkEventType eventPrevType = null;
    private static String eventPrevName = null;

    public AOLumberjack(Context context) {
        this.debugEnable = false;
        this.mContext = context;
        this.mParams = new LumberjackParams(context);
        this.mEventTimings = new HashMap<>();
        // One SessionManager is shared by all instances and is created here without a lock.
        if (SessionManager.instance == null) {
            SessionManager.instance = new SessionManager();
        }
        this.mSessionManager = SessionManager.instance;
        this.mMessages = getAnalyticsMessages();
    }

    public LumberjackInstance getAnalyticsMessages() {
        Context context = this.mContext;
        // Keyed by application context, so every AOLumberjack built from any Context of one app
        // shares a single LumberjackInstance; the check and the insert run under the map's lock,
        // so concurrent callers get the same instance.
        HashMap map = LumberjackInstance.instances;
        synchronized (map) {
            Context applicationContext = context.getApplicationContext();
            if (map.containsKey(applicationContext)) {
                return (LumberjackInstance) map.get(applicationContext);
            }
            LumberjackInstance lumberjackInstance = new LumberjackInstance(applicationContext);
            map.put(applicationContext, lumberjackInstance);
            return lumberjackInstance;
        }
    }

    public static synchronized AOLumberjack getInstance() {
        return sLumberjack;
    }

    public LumberjackParams getParams() {
        return this.mParams;
    }

    public static synchronized AOLumberjack init(Context context) {
        // Only the first call builds the instance; later calls return it and ignore their Context.
        if (sLumberjack == null) {
            sLumberjack = new AOLumberjack(context);
        }
        return sLumberjack;
    }

    public void connectActivity(Activity activity) {
        SessionManager sessionManager = this.mSessionManager;
        synchronized (sessionManager) {
            sessionManager.callbacks.add(activity);
            synchronized (sessionManager) {
                // A session is started only when none exists, so a second activity joins the
                // running one.
                if (sessionManager.session == null) {
                    sessionManager.toggleSession();
                }
            }
        }
    }

    public void disconnectActivity(Activity activity, boolean z) {
        SessionManager sessionManager = this.mSessionManager;
        synchronized (sessionManager) {
            sessionManager.callbacks.remove(activity);
            synchronized (sessionManager) {
                // Only when the removed activity was the last one: a new Timer runs
                // SessionLengthTask after 1000 ms with the session and flag z. The event counter
                // is reset to 0 at once, so the next event tracked in this session gets event_seq
                // 1.
                if (sessionManager.callbacks.isEmpty()) {
                    synchronized (sessionManager) {
                        Session session = sessionManager.session;
                        if (session != null) {
                            Timer timer = new Timer();
                            sessionManager.timer = timer;
                            timer.schedule(new SessionLengthTask(sessionManager, session, z), 1000L);
                            session.userSessionCount = 0;
                        }
                    }
                }
            }
        }
    }

    public String getTrackingId() {
        return this.mParams.getTrackingId();
    }

    public boolean isDebugEnable() {
        return this.debugEnable;
    }

    public void printParameters() {
        SizeUtils.log("== App Info");
        SizeUtils.log("PackageName=" + this.mParams.packageName);
        SizeUtils.log("AppName=" + this.mParams.appName);
        SizeUtils.log("InstallDate=" + this.mParams.installDate);
        SizeUtils.log("== Device Info");
        SizeUtils.log("DeviceBrand=" + this.mParams.brand);
        SizeUtils.log("DeviceOsVersion=" + this.mParams.osVersion);
        SizeUtils.log("== User Info");
    }

    public void setBulkUploadLimit(int bulkUploadLimit) {
        this.mParams.bulkUploadLimit = bulkUploadLimit;
    }

    public void setDataExpiration(int dataExpiration) {
        this.mParams.sessionTimeout = dataExpiration;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setEndPoint(String endPoint) {
        this.mParams.endpoint = endPoint;
    }

    public void setMinimumDatabaseLimit(int minimumDatabaseLimit) {
        this.mParams.maxDatabaseSize = minimumDatabaseLimit;
    }

    public void setNAdvertisingId(String adId) {
        this.mParams.advertisingId = adId;
    }

    public void setNUid(String uid) {
        this.mParams.userId = uid;
    }

    /**
     * Calling this again before track overwrites the earlier start time; the next track with
     * exactly this name consumes it.
     */
    public void timeEvent(String eventName) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (this.mEventTimings) {
            this.mEventTimings.put(eventName, Long.valueOf(currentTimeMillis));
        }
    }

    public void track(AOLbjkEventType type, String name, String value) {
        track(type, name, value, null);
    }

    public void trackMap(AOLbjkEventType type, String name, String value, Map<String, Object> map) {
        // A null map sends the event with no properties; a map with a null key makes the
        // JSONObject constructor throw, which is logged, and then the event is not sent.
        if (map == null) {
            track(type, name, value, null);
            return;
        }
        try {
            track(type, name, value, new JSONObject(map));
        } catch (NullPointerException unused) {
            SizeUtils.logWarning(LOG_TAG, "Can't have null keys in the properties of trackMap!");
        }
    }

    public void flush() {
        LumberjackInstance lumberjackInstance = this.mMessages;
        // Message code 2 goes to the same EventWorker as tracked events; if the dispatcher holds
        // no worker, the request is dropped without notice.
        Message message = Message.obtain();
        message.what = 2;
        MultiTypeTask dispatcher = lumberjackInstance.dispatcher;
        synchronized (dispatcher.first) {
            Handler handler = (EventWorker) dispatcher.second;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    public void track(AOLbjkEventType type, String name, String value, JSONObject properties) {
        Long startTime;
        // The start time is removed even if building the event fails below, so a later track of
        // this name carries no duration.
        synchronized (this.mEventTimings) {
            startTime = this.mEventTimings.get(name);
            this.mEventTimings.remove(name);
        }
        try {
            JSONObject data = new JSONObject();
            // Raw offset of the default time zone in ms, without any daylight-saving shift.
            double offset = TimeZone.getDefault().getRawOffset();
            long currentTimeMillis = System.currentTimeMillis();
            // Example: timeEvent at 1,000,000 ms and track at 1,002,500 ms give seconds 1002.5, a
            // time of 1002 after the cast, and a duration of 1002.5 − 1000.0 = 2.5.
            double seconds = currentTimeMillis / 1000.0d;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US);
            // The formatter is fixed to UTC, so the timestamp's zone suffix is the UTC one; the
            // local offset is carried only by time_offset.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            data.put("time", (long) seconds);
            data.put("time_offset", offset);
            data.put("timestamp", simpleDateFormat.format(new Date(currentTimeMillis)));
            if (startTime != null) {
                data.put("duration", seconds - (startTime.longValue() / 1000.0d));
            }
            JSONObject info = new JSONObject();
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    info.put(next, properties.get(next));
                }
            }
            data.put("info", info);
            SessionManager sessionManager = this.mSessionManager;
            // Tracking with no active session starts one, so the session read next is set.
            if (sessionManager.session == null) {
                sessionManager.toggleSession();
            }
            Session session = sessionManager.session;
            // Pre-increment: the first event after a reset to 0 is numbered 1.
            data.put("event_seq", ++session.userSessionCount);
            String sessionId = session.sessionId;
            // event_prev is added only when the previous event's session id is the same String
            // reference as the current one; the first event ever tracked has none.
            if (eventPrevSessionId != null && eventPrevSessionId == sessionId) {
                JSONObject previous = new JSONObject();
                previous.put("type", eventPrevType.getValue());
                previous.put("name", eventPrevName);
                data.put("event_prev", previous);
            }
            TrackingEvent trackingEvent = new TrackingEvent(type.getValue(), name, value, data, session);
            LumberjackInstance lumberjackInstance = this.mMessages;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = trackingEvent;
            MultiTypeTask dispatcher = lumberjackInstance.dispatcher;
            // Without a worker the event is dropped silently, yet the previous-event fields below
            // are still updated.
            synchronized (dispatcher.first) {
                Handler handler = (EventWorker) dispatcher.second;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
            eventPrevSessionId = sessionId;
            eventPrevType = type;
            eventPrevName = name;
        } catch (JSONException e) {
            SizeUtils.logError(LOG_TAG, "Exception tracking event " + e.getMessage());
        }
    }

    public void trackAttributes(AOLbjkEventType type, String name, String value, Object... attrs) {
        int length = attrs.length;
        JSONObject properties = null;
        if (length > 0) {
            HashMap map = new HashMap();
            try {
                int count = attrs.length;
                int i = 0;
                String key = null;
                // attrs alternate key and value: ("level", 3, "vip", true, "name", "a") gives
                // level_i=3, vip_b=true, name=a. Integer, Boolean, Float and Double values add a
                // type suffix, while other types, Long included, keep the bare key.
                while (i < count) {
                    Object obj = attrs[i];
                    // A null in a key position leaves key null, so the next element is taken as
                    // the key; a trailing key without a value is dropped.
                    if (key == null) {
                        key = (String) obj;
                    } else {
                        if (obj instanceof Integer) {
                            key = key + "_i";
                        } else if (obj instanceof Boolean) {
                            key = key + "_b";
                        } else if ((obj instanceof Float) || (obj instanceof Double)) {
                            key = key + "_f";
                        }
                        // A repeated key, after its suffix, overwrites the earlier value.
                        map.put(key, obj);
                        key = null;
                    }
                    i++;
                }
            } catch (Exception e) {
                SizeUtils.logError(LOG_TAG, "error=" + e.getMessage());
            }
            properties = new JSONObject(map);
        }
        track(type, name, value, properties);
    }
}
