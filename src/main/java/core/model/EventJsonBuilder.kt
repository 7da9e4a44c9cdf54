package core.model

import org.json.JSONObject

/** An event as JSON: its name and its attributes. */
object EventJsonBuilder {
    @JvmStatic
    fun build(name: String, attributes: JSONObject): JSONObject =
        JSONObject().put("name", name).put("attributes", attributes)
}
