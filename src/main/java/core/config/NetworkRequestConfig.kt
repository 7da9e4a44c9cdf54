package core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Constructor parameters have no defaults, so all three must be encoded.
 */
@Serializable
@SerialName("com.moengage.core.config.NetworkRequestConfig")
class NetworkRequestConfig(
    var networkDataSecurityConfig: NetworkDataSecurityConfig,
    val networkAuthorizationConfig: NetworkAuthorizationConfig,
    val shouldCacheConnection: Boolean
) {
    /** Whether request bodies are sent gzip-compressed. */
    var isGzipEnabled = false

    companion object {
        /** No payload encryption, no authorization and no connection caching. */
        @JvmStatic
        fun default(): NetworkRequestConfig =
            NetworkRequestConfig(NetworkDataSecurityConfig(false), NetworkAuthorizationConfig(), false)
    }
}
