package app.logging

import kotlinx.serialization.json.Json

/** The JSON format the SDK reads its stored settings with. */
object LogUtils {
    @JvmField
    val DEFAULT_JSON = Json { ignoreUnknownKeys = true }
}
