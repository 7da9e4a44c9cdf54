package utils

import org.json.JSONObject

/** The attributes tracked with an event. */
open class Properties {
    val attributes = JSONObject()

    fun addAttribute(key: String, value: Any?): Properties {
        attributes.put(key, value)
        return this
    }
}
