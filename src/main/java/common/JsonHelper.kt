package common

import org.json.JSONObject

object JsonHelper {
    /** The keys of all [objects] in one object; a later object's value wins on a repeated key. */
    @JvmStatic
    fun merge(vararg objects: JSONObject): JSONObject {
        val merged = JSONObject()
        for (json in objects) {
            for (key in json.keys()) {
                merged.put(key, json.get(key))
            }
        }
        return merged
    }
}
