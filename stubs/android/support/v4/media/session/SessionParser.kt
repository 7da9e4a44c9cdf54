// Stands in for an obfuscated app class placed in android.support.v4.media.session: the SDK's
// session parser, which turns a user session into its stored JSON and reads the traffic source back;
// createBannerAdShowListener: Moloco's banner show listener with its trackers.
package android.support.v4.media.session

import com.moloco.sdk.internal.publisher.TrackingBannerAdShowListener
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener
import org.json.JSONObject
import session.TrafficSource
import session.UserSession

object SessionParser {
    /** The session as stored under "user_session". */
    @JvmStatic
    fun sessionToJson(session: UserSession): JSONObject? {
        val json = JSONObject()
        json.put("session_id", session.sessionId)
        json.put("start_time", session.startTime)
        json.put("last_interaction_time", session.lastInteractionTime)
        session.source?.let { json.put("source_array", it.json) }
        return json
    }

    /** A traffic source as a batch's meta carries it: its values and its other attributes. */
    @JvmStatic
    fun trafficSourceToJson(source: TrafficSource?): JSONObject? {
        if (source == null) return null
        val json = JSONObject(source.json.toString())
        if (source.attributes.isNotEmpty()) {
            json.put("extra", JSONObject(source.attributes as Map<*, *>))
        }
        return json
    }

    /** Moloco's banner show listener with its tracking services: the publisher's listener hears each event. */
    @JvmStatic
    fun createBannerAdShowListener(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.AppLifecycleTrackerService,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.CustomUserEventBuilderService,
        provideSdkEvents: com.moloco.sdk.internal.publisher.AdDataProvider,
        provideBUrlData: com.moloco.sdk.internal.publisher.AdDataProvider,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2
    ): TrackingBannerAdShowListener = TrackingBannerAdShowListener(listener)

    /** The traffic source of a stored session, when it has one. */
    @JvmStatic
    fun trafficSourceFromJson(json: JSONObject): TrafficSource? = json.optJSONObject("source_array")?.let { TrafficSource(it) }
}
