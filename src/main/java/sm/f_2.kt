package sm

import okhttp3.HttpUrl

/**
 * A request of the SDK's REST client: method a, URL e, whether failures are logged (g), and the
 * interceptors it passes through (h).
 */
class f_2(
    @JvmField val a: String,
    @JvmField val e: HttpUrl,
    @JvmField val g: Boolean,
    @JvmField val h: List<Any?>
)
