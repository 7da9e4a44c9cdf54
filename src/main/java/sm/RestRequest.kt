package sm

import okhttp3.HttpUrl

/**
 * A request of the SDK's REST client: method, URL, whether failures are logged, and the
 * interceptors it passes through.
 */
class RestRequest(
    @JvmField val method: String,
    @JvmField val url: HttpUrl,
    @JvmField val logFailures: Boolean,
    @JvmField val interceptors: List<Any?>
)
