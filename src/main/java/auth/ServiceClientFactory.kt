/*
 * Builds the network clients and the auth interceptors they use, picking what to build from an
 * index. Each companion field is one instance with a fixed index, and invoke returns Any, so
 * callers must cast the result. The API clients add interceptors in the order common, token
 * refresh, scope auth, then logging. That order makes the token get attached before the scope
 * check runs, and a scope retry runs inside the token interceptor's proceed.
 */
package auth

import kotlin.jvm.functions.Function0
import network.ApiClients
import okhttp3.OkHttpClient
import sdk.StreamCloser

/**
 * index selects the branch in invoke: 0 token interceptor, 1 and 2 API clients, 3 logging-host
 * client, anything else a ScopeAuthInterceptor.
 */
class ServiceClientFactory(val index: Int) : Function0<Any> {
    companion object {
        @JvmField
        val tokenInterceptorFactory = ServiceClientFactory(0)

        @JvmField
        val scopeInterceptorFactory = ServiceClientFactory(4)

        @JvmField
        val apiClientFactory = ServiceClientFactory(1)

        @JvmField
        val apiClientNoLoggingFactory = ServiceClientFactory(2)

        @JvmField
        val loggingClientFactory = ServiceClientFactory(3)
    }

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                TokenRefreshInterceptor()
            }
            1 -> {

                val apiUrl = "https://" + StreamCloser.hosts.b()
                val clientBuilder = OkHttpClient.Builder()
                    .addInterceptor(ApiClients.commonInterceptor.value)
                    .addInterceptor(ClientDependencies.tokenRefreshInterceptor.value)
                    .addInterceptor(ClientDependencies.scopeAuthInterceptor.value)
                    .addInterceptor(ApiClients.loggingInterceptor.value)
                ApiClients.create(apiUrl, clientBuilder)
            }
            2 -> {
                // Same chain as index 1 without the logging interceptor.
                val apiUrlNoLogging = "https://" + StreamCloser.hosts.b()
                val clientBuilderNoLogging = OkHttpClient.Builder()
                    .addInterceptor(ApiClients.commonInterceptor.value)
                    .addInterceptor(ClientDependencies.tokenRefreshInterceptor.value)
                    .addInterceptor(ClientDependencies.scopeAuthInterceptor.value)
                ApiClients.create(apiUrlNoLogging, clientBuilderNoLogging)
            }
            3 -> {
                // This client uses the host from hosts.c() and has no token or scope interceptors,
                // so its requests carry no access token from this chain.
                val loggingUrl = "https://" + StreamCloser.hosts.c()
                val clientBuilderLogging = OkHttpClient.Builder()
                    .addInterceptor(ApiClients.commonInterceptor.value)
                    .addInterceptor(ApiClients.loggingInterceptor.value)
                ApiClients.create(loggingUrl, clientBuilderLogging)
            }
            else -> {
                // Reached for index 4 and for any other unlisted index.
                ScopeAuthInterceptor()
            }
        }
    }
}
