package session

import org.json.JSONObject

/**
 * Where a session came from (source, medium, campaign ...), as the session stores it, and the
 * link's other parameters. Two sources are equal when both hold the same values.
 */
class TrafficSource(val json: JSONObject = JSONObject()) {
    var attributes: MutableMap<String, String> = HashMap()

    override fun equals(other: Any?): Boolean =
        other is TrafficSource && other.json.toString() == json.toString() && other.attributes == attributes

    override fun hashCode(): Int = json.toString().hashCode() * 31 + attributes.hashCode()

    override fun toString(): String = "TrafficSource(json=$json, attributes=$attributes)"
}
