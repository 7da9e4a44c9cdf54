/*
 * Models a reward type and converts it to and from a flat JSON object keyed by the FIELD_
 * constants, so toJsonString output parses back through fromJson.
 */
package co.vellezo.offerwall.data

import org.json.JSONException
import org.json.JSONObject

data class RewardType(var id: Int, var name: String, var priority: Int, var unit: String) {

    /**
     * True only when name and unit are equal strings.
     */
    val isUnitOnly: Boolean
        get() = name == unit

    companion object {

        const val FIELD_ID = "id"
        const val FIELD_NAME = "name"
        const val FIELD_PRIORITY = "priority"
        const val FIELD_UNIT = "unit"

        @Throws(JSONException::class)
        fun fromJson(jsonStr: String): RewardType? {
            val jsonObject = JSONObject(jsonStr)

            // A missing key returns null, but a key whose value cannot be converted still throws
            // JSONException.
            if (!jsonObject.has(FIELD_ID) ||
                !jsonObject.has(FIELD_NAME) ||
                !jsonObject.has(FIELD_PRIORITY) ||
                !jsonObject.has(FIELD_UNIT)) {
                return null
            }

            val id = jsonObject.getInt(FIELD_ID)
            val name = jsonObject.getString(FIELD_NAME)
            val priority = jsonObject.getInt(FIELD_PRIORITY)
            val unit = jsonObject.getString(FIELD_UNIT)

            return RewardType(id, name, priority, unit)
        }
    }

    fun toJsonString(): String {
        // JSONObject.quote escapes the two strings, while id and priority are written as bare
        // ints.
        return ("{"
                + "\"" + FIELD_ID + "\":" + id
                + ",\"" + FIELD_NAME + "\":" + JSONObject.quote(name)
                + ",\"" + FIELD_PRIORITY + "\":" + priority
                + ",\"" + FIELD_UNIT + "\":" + JSONObject.quote(unit)
                + "}")
    }
}
