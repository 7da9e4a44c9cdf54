// Stands in for an obfuscated app class placed in android.support.v4.media.session: the SDK's
// session parser, which turns a user session into its stored JSON and reads the traffic source back.
package android.support.v4.media.session

import org.json.JSONObject
import session.TrafficSource
import session.UserSession

object b_2 {
    /** The session as stored under "user_session". */
    @JvmStatic
    fun H(session: UserSession): JSONObject? {
        val json = JSONObject()
        json.put("session_id", session.sessionId)
        json.put("start_time", session.startTime)
        json.put("last_interaction_time", session.lastInteractionTime)
        session.source?.let { json.put("source_array", it.json) }
        return json
    }

    /** The traffic source of a stored session, when it has one. */
    @JvmStatic
    fun s(json: JSONObject): TrafficSource? = json.optJSONObject("source_array")?.let { TrafficSource(it) }
}
