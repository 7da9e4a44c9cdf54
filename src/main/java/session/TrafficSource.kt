package session

import org.json.JSONObject

/** Where a session came from (source, medium, campaign), as the session stores it. */
class TrafficSource(val json: JSONObject)
