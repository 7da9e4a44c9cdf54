package utils

import org.json.JSONObject

/** Builds a JSON object; ints are put value first, as the SDK's callers pass them. */
class JsonBuilder(@Suppress("UNUSED_PARAMETER") variant: Int) {
    val jsonObject = JSONObject()

    fun putString(key: String, value: String?): JsonBuilder {
        jsonObject.put(key, value)
        return this
    }

    fun putInt(value: Int, key: String): JsonBuilder {
        jsonObject.put(key, value)
        return this
    }
}
