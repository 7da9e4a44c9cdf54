package util

import java.net.URLDecoder
import org.json.JSONObject

/**
 * A URL query ("a=1&b=2") as a JSON object of its decoded parameters; a missing query gives an
 * empty object.
 */
fun String?.queryToJson(): JSONObject {
    val json = JSONObject()
    this?.split("&")?.filter { it.isNotEmpty() }?.forEach { pair ->
        val at = pair.indexOf('=')
        val key = URLDecoder.decode(if (at < 0) pair else pair.substring(0, at), "UTF-8")
        val value = if (at < 0) "" else URLDecoder.decode(pair.substring(at + 1), "UTF-8")
        json.put(key, value)
    }
    return json
}
