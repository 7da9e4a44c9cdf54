package util

import com.google.gson.Gson

/**
 * Reads JSON into the SDK's model classes.
 */
object JsonMapper {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
