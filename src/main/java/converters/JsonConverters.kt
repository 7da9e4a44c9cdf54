package converters

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

object JsonConverters {
    /** [value] as a kotlinx JSON element, through its text. */
    @JvmStatic
    fun asJsonObject(value: JSONObject): JsonElement = Json.parseToJsonElement(value.toString())
}
