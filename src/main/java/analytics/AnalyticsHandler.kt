/*
 * Keeps the current user session in memory, loads it from shared preferences when constructed, and
 * decides when a new session must start. Activity starts and notification clicks turn a traffic
 * source into a call to updateSessionIfRequired. Under a lock, that method either fills in the
 * source of a just-started session that has none, or expires the session and creates and saves a
 * new one. A new session is made when there is no session, when the old one has timed out, or when
 * the source differs. The isProcessingSession flag is raised only around the activity-start
 * update.
 */
package analytics

import app.control.SdkRegistry
import app.logging.InstanceLogger
import model.ActivityMeta
import core.model.SdkInstance
import notification.TrafficSourceUtils
import session.TrafficSource
import session.UserSession
import sync.PeriodicSyncHandler
import core.sync.CoreLogMessage
import core.sync.SyncTriggerPoint
import logmessages.CoreUtils
import logmessages.DateParser
import java.util.Date
import java.util.UUID
import android.content.Context
import org.json.JSONObject

/**
 * Processes and tracks session data and traffic source.
 */
internal class AnalyticsHandler(
    internal val appContext: Context,
    internal val sdkInstance: SdkInstance
) {

    /**
     * Null when nothing readable was saved. It is replaced only by createSession, and every caller
     * of createSession holds the lock.
     */
    internal var userSession: UserSession? = null

    /** True while an activity start updates the session, so event tracking leaves it alone. */
    @Volatile
    internal var isProcessingSession: Boolean = false

    /**
     * Guards session reads and replacement. Kotlin's synchronized is reentrant, so
     * expireAndCreateSession can take the lock again when called from inside
     * updateSessionIfRequired.
     */
    private val lock = Any()

    /**
     * Set after the first activity start that passes the enabled and opt-out checks, even if that
     * update threw. From then on, later activity starts on this object do nothing.
     */
    private var activityProcessed: Boolean = false

    init {
        // Reading at construction lets a session saved before a process restart continue, rather
        // than always starting a new one.
        userSession = getUserSession()
    }

    /**
     * Should be called on activity start, Updates the required [UserSession]
     */
    fun onActivityStart(activityMeta: ActivityMeta) {

        sdkInstance.logger.log { "Core_AnalyticsHandler onActivityStart() : $activityMeta" }

        if (userSession != null) {
            sdkInstance.logger.log {
                "Core_AnalyticsHandler onActivityStart() : Existing session: $userSession"
            }
        }

        // Saving the session only when sdk and analytics enabled.
        if (!CoreUtils.isSdkEnabled(sdkInstance) || SdkRegistry.getRepository(appContext, sdkInstance).localRepository.getDevicePreferences().isDataTrackingOptedOut) {
            return
        }

        // Checked after the enabled and opt-out checks, so a start skipped while tracking was off
        // does not use up this one-time processing.
        if (activityProcessed) {
            sdkInstance.logger.log { "Core_AnalyticsHandler onActivityStart() : App Open already processed." }
            return
        }

        try {
            sdkInstance.logger.log { "Core_AnalyticsHandler updateUserSessionIfRequired() : " }
            val keySet = sdkInstance.remoteConfig.coreConfig.trafficSourceKeys

            // The URI is tried first. An empty result becomes null so that the extras below are
            // tried. For example, a URI with none of the configured keys falls through to the
            // bundle.
            var trafficSource = activityMeta.uri
                ?.let {
                    TrafficSourceExtractor.fromUri(it, keySet)
                        .takeUnless { source -> TrafficSourceUtils.isEmpty(source) }
                }

            // Extras are read only when the URI gave no non-empty source.
            trafficSource = trafficSource ?: activityMeta.extras
                ?.let {
                    TrafficSourceExtractor.fromBundle(it, keySet)
                }
                ?.takeUnless { TrafficSourceUtils.isEmpty(it) }

            if (trafficSource == null) {
                // Neither the URI nor the extras gave a usable source, so a source with an empty
                // attribute map is passed on instead of null.
                trafficSource = TrafficSource().apply { attributes = HashMap() }
            }

            sdkInstance.logger.log {
                "Core_AnalyticsHandler updateUserSessionIfRequired() : Computed Source: $trafficSource"
            }
            isProcessingSession = true
            updateSessionIfRequired(appContext, trafficSource)
        } catch (e: Exception) {
            sdkInstance.logger.log(
                1,
                e
            ) { "Core_AnalyticsHandler updateUserSessionIfRequired() : " }
        }
        // Placed after the catch, so the flag is cleared whether the update finished or threw an
        // Exception.
        isProcessingSession = false
        activityProcessed = true
    }

    /**
     * Should be called when a notification click event is triggered.
     */
    fun onNotificationClicked(trafficSource: TrafficSource?) {
        try {
            sdkInstance.logger.log {
                "Core_AnalyticsHandler onNotificationClicked() : Source: $trafficSource"
            }

            if (!CoreUtils.isSdkEnabled(sdkInstance) || SdkRegistry.getRepository(appContext, sdkInstance).localRepository.getDevicePreferences().isDataTrackingOptedOut) {
                return
            }

            // There is no one-time guard here, unlike activity starts, so every click can update
            // or replace the session; the source may be null.
            updateSessionIfRequired(appContext, trafficSource)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "Core_AnalyticsHandler onNotificationClicked() : " }
        }
    }

    /**
     * Updates and persists the session if required. If the sources are not same, the session will
     * be reset and the current data will be batched.
     */
    private fun updateSessionIfRequired(context: Context, trafficSource: TrafficSource?) {
        synchronized(lock) {
            sdkInstance.logger.log {
                "Core_AnalyticsHandler updateSessionIfRequired() : New source: $trafficSource"
            }
            if (userSession == null) {
                sdkInstance.logger.log {
                    "Core_AnalyticsHandler updateSessionIfRequired() : No saved session, creating a new session."
                }
                expireAndCreateSession(context, trafficSource)
                return
            }

            sdkInstance.logger.log {
                "Core_AnalyticsHandler updateSessionIfRequired() : Current Session: $userSession"
            }

            val existingSession = userSession
            val currentTimeMillis = System.currentTimeMillis()

            // A session without a source, started at most 3 seconds ago, only gets its source updated.
            val isValidUpdateCondition = existingSession != null &&
                TrafficSourceUtils.isEmpty(existingSession.source) &&
                (currentTimeMillis - DateParser.parse(existingSession.startTime).time) / 1000 <= 3
            // Integer division on milliseconds means anything under 4000 ms counts. For example, a
            // start 2,900 ms ago gives 2 (passes) and 4,100 ms ago gives 4 (fails). Here the
            // source is only replaced in memory and no new session is created.
            if (isValidUpdateCondition) {
                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : updating traffic source" }
                userSession?.source = trafficSource
                sdkInstance.logger.log {
                    "Core_AnalyticsHandler updateSessionIfRequired() : Updated Session: $userSession"
                }
                return
            }

            sdkInstance.logger.log {
                "Core_AnalyticsHandler updateSessionIfRequired() : Cannot update existing session, will create new session if required."
            }

            // A missing lastInteractionTime counts as 0, so the session is always treated as
            // expired. For example, lastInteractionTime 1,000,000 with timeout 1,800,000 expires
            // once the clock passes 2,800,000.
            if ((userSession?.lastInteractionTime
                    ?: 0L) + sdkInstance.remoteConfig.coreConfig.sessionTimeout < System.currentTimeMillis()
            ) {
                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Previous session expired, creating a new one." }
                expireAndCreateSession(context, trafficSource)
                return
            }

            val previousSource = userSession?.source
            // Both sources empty gives false. Old empty and new set gives true. Both set and
            // unequal gives true. Old set and new empty gives false, so an empty incoming source
            // never ends a session that has a source.
            val isSourceChanged = if (!TrafficSourceUtils.isEmpty(previousSource) || !TrafficSourceUtils.isEmpty(
                    trafficSource
                )
                ) {
                (TrafficSourceUtils.isEmpty(previousSource) && !TrafficSourceUtils.isEmpty(
                    trafficSource
                )) || ((TrafficSourceUtils.isEmpty(previousSource) || !TrafficSourceUtils.isEmpty(
                    trafficSource
                )) && previousSource != trafficSource)
            } else {
                false
            }

            // When false, the existing session is kept unchanged.
            if (isSourceChanged) {
                sdkInstance.logger.log { "Core_AnalyticsHandler updateSessionIfRequired() : Source changed, will create a new session" }
                expireAndCreateSession(context, trafficSource)
            }
        }
    }

    /**
     * Batches the data of the current session.
     * A new session will be created with the traffic [source] provided
     */
    internal fun expireAndCreateSession(context: Context, source: TrafficSource?) {
        synchronized(lock) {
            sdkInstance.logger.log {
                "Core_AnalyticsHandler batchPreviousDataAndCreateNewSession() : Will batch data and create a new session."
            }

            // The sync handler is told and cached data is flushed before createSession replaces
            // userSession. This way, data gathered under the old session is sent before the new
            // session exists.
            PeriodicSyncHandler.onSessionExpired(context, sdkInstance)

            // Batch the data tracked in the expired session.
            sdkInstance.logger.log(message = CoreLogMessage.batchData())
            SdkRegistry.getReportsSyncHandler(sdkInstance).flushCachedData(context)


            // Create a new session with respect with the new source provided.
            createSession(context, source)
        }
    }

    /**
     * Create a new session with the [source] provided.
     */
    private fun createSession(
        context: Context,
        source: TrafficSource?
    ) {
        val currentTime = System.currentTimeMillis()

        // The id is a random UUID. The formatted start time and the numeric lastInteractionTime
        // both come from the same currentTime.
        val currentSessionId = UUID.randomUUID().toString()
        val date = Date()
        date.time = currentTime
        val sessionStartTime = DateParser.format(date)
        val newSession = UserSession(
            currentSessionId,
            sessionStartTime,
            source,
            currentTime
        )
        userSession = newSession

        sdkInstance.logger.log { "Core_AnalyticsHandler createAndPersistNewSession() : $userSession" }

        // Persist the latest session information
        if (userSession != null) {
            // The repository stores the session so that a later construction can load it through
            // getUserSession.
            SdkRegistry.getRepository(context, sdkInstance).saveUserSession(newSession)
        }
    }

    /**
     * Reads the JSON stored under the "user_session" preference key. It returns null when the key
     * is absent, the value is blank or parsing throws.
     */
    private fun getUserSession(): UserSession? {
        val jsonString =
            SdkRegistry.getRepository(appContext, sdkInstance).localRepository.preferenceStore.sharedPreference.getString(
                "user_session", null
            )
        return jsonString?.let {
            try {
                if (!jsonString.isNullOrBlank()) {
                    val jsonObj = JSONObject(jsonString)
                    // getString and getLong throw when a key is missing or has the wrong type. The
                    // catch below then logs the error and returns null, which makes the next
                    // update start a fresh session.
                    UserSession(
                        jsonObj.getString("session_id"),
                        jsonObj.getString("start_time"),
                        android.support.v4.media.session.SessionParser.trafficSourceFromJson(jsonObj),
                        jsonObj.getLong("last_interaction_time")
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                InstanceLogger.print(1, e) { "Core_AnalyticsParser userSessionFromJsonString() : " }

                null
            }
        }
    }
}
