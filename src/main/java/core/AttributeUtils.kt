package core

import org.json.JSONObject

object AttributeUtils {
    /** A copy of an event's attributes, for evaluation. */
    @JvmStatic
    fun toJson(attributes: JSONObject): JSONObject = JSONObject(attributes.toString())
}
