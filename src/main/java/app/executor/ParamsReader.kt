package app.executor

import org.json.JSONObject

/**
 * Reads a web call's options; each value read is taken out of [json], so what is left afterwards
 * is what nobody read.
 */
class ParamsReader(@JvmField val json: Any?) {

    /** The string under the key, or null when there is none. */
    fun readString(key: String): String? {
        val options = json as JSONObject
        val value = if (options.has(key)) options.optString(key) else null
        options.remove(key)
        return value
    }
}
