package logmessages

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/** The SDK's time and JSON helpers: ISO-8601 times in UTC, and JSON turned into maps, sets and arrays. */
object TimeUtils {
    private fun isoFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    /** Now as an ISO-8601 time in UTC, to the millisecond. */
    @JvmStatic
    fun currentISOTime(): String = isoFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(Date())

    /** The seconds since the epoch of an ISO-8601 UTC time, with or without milliseconds. */
    @JvmStatic
    fun parseTime(isoTime: String): Long {
        val pattern = if (isoTime.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'"
        return isoFormat(pattern).parse(isoTime)!!.time / 1000
    }

    /** The object's keys and values, in its order. */
    @JvmStatic
    fun jsonToMap(json: JSONObject): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        for (key in json.keys()) {
            map[key] = json.get(key)
        }
        return map
    }

    /** The array's strings as a set (lower-cased when [lowerCase]); none for a null array. */
    @JvmStatic
    fun jsonArrayToSet(array: JSONArray?, lowerCase: Boolean): Set<String> {
        val set = LinkedHashSet<String>()
        if (array == null) return set
        for (i in 0 until array.length()) {
            val value = array.getString(i)
            set.add(if (lowerCase) value.lowercase(Locale.ROOT) else value)
        }
        return set
    }

    @JvmStatic
    fun listToJsonArray(list: List<*>): JSONArray {
        val array = JSONArray()
        for (item in list) {
            array.put(item)
        }
        return array
    }
}
