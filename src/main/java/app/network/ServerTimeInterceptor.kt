package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import reward.RewardProvider
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter
import java.io.IOException
import java.text.SimpleDateFormat

/**
 * Interceptor to capture X-Server-Time header from all responses,
 * and reward_types from response bodies.
 */
class ServerTimeInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Runs after the rest of the chain, so it sees the response that comes back through this
        // point.
        val response = chain.proceed(chain.request())
        
        // Extract X-Server-Time header
        try {
            val serverTimeHeader = response.headers["X-Server-Time"]
            // Gap is server minus local in milliseconds, e.g. server 10:00:05 and local 10:00:00
            // store +5000.
            if (serverTimeHeader != null) {
                // Created per call because SimpleDateFormat is not thread-safe. Z expects a
                // numeric offset such as +0900.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                val serverTime: Long? = try {
                    dateFormat.parse(serverTimeHeader)?.time
                } catch (e: Exception) {
                    // An unparsable value yields null, and no gap is stored.
                    null
                }
                // Store the gap between server time and local time
                if (serverTime != null) DeepLinkRouter.timeStore.putLong(
                    BirthYearField.SERVER_TIME_GAP,
                    serverTime - System.currentTimeMillis()
                )
            }
        } catch (e: Exception) {
            // Ignore extraction errors
        }
        
        // Parse and update reward_types from response body
        // This captures reward_types from ANY API response (ready, offwall, etc.)
        val responseBody = response.body?.string() ?: ""

        // Parse reward_types without consuming the body reference
        try {
            // string() above read the whole body into memory and consumed it, so the response is
            // rebuilt from that String afterwards. A missing body becomes "", fails JSON parsing
            // here and is returned empty.
            val json = org.json.JSONObject(responseBody)
            if (json.has("reward_types")) {
                // The value is passed on as its JSON text, not as a parsed array.
                val rewardTypes = json.optString("reward_types", "[]")
                RewardProvider.updateRewardTypes(rewardTypes)
            }
        } catch (e: Exception) {
            // Not JSON or error parsing, skip
        }

        // Recreate response with the same body content
        return response.newBuilder()
            .body(ResponseBody.create(response.body?.contentType(), responseBody))
            .build()
    }
}
