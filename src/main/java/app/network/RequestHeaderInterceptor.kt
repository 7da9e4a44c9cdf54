package app.network

import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.lumberjack.AOLumberjack
import okhttp3.Interceptor
import okhttp3.Response
import app.offerwall.routing.DeepLinkRouter
import app.offerwall.routing.PreferenceKey
import java.io.IOException

/**
 * Interceptor to handle request setup (query params & headers).
 * All headers use addSafeHeader() to prevent crashes on invalid characters.
 */
class RequestHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only GET requests are changed here; any other method is forwarded exactly as built.
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        val originalUrl = original.url

        // 等待 SDK 參數就緒（最多約 1 秒）
        var waitCount = 0
        // Polls at most 100 times with 10 ms sleeps, blocking the calling thread for up to about 1
        // second. After that the request goes out even if the SDK params are still not ready.
        while (!VelleZoSdk.params.isReady && waitCount < 100) {
            Thread.sleep(10)
            waitCount++
        }

        // 只在 GET request 才加 query params
        if (original.method == "GET") {
            // 1. Add query parameters
            val urlBuilder = originalUrl.newBuilder()

            // 從 SDK params 取 base query params
            val queryParams = VelleZoSdk.params.queryParams()
            // addQueryParameter appends, so a key already in the URL gets a second value rather
            // than being replaced.
            for ((key, value) in queryParams) {
                urlBuilder.addQueryParameter(key, value)
            }

            // dynamic extra params
            val extraParams = VelleZoSdk.scheduler.extraParams()
            for ((key, value) in extraParams) {
                // Null extra values are skipped, not sent as empty parameters.
                if (value != null) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            var newUrl = urlBuilder.build()

            requestBuilder.url(newUrl)

            ApiClient.addSafeHeader(requestBuilder, "Accept", "application/json")
            // 2. Add custom headers
            // Read install tracking timestamps and include as headers
            val firstInstallTime = DeepLinkRouter.lock.getSecondaryString(
                PreferenceKey.FIRST_INSTALL_TIME
            )
            // A missing stored time is sent as an empty value, so all three install headers are
            // always present on GET requests.
            val lastUpdateTime = DeepLinkRouter.lock.getSecondaryString(
                PreferenceKey.LAST_UPDATE_TIME
            )
            val firstLaunchTime = DeepLinkRouter.lock.getSecondaryString(
                PreferenceKey.FIRST_LAUNCH_TIME
            )

            // Add install tracking headers
            ApiClient.addSafeHeader(requestBuilder, "X-First-Install-Time", firstInstallTime ?: "")
            ApiClient.addSafeHeader(requestBuilder, "X-Last-Update-Time", lastUpdateTime ?: "")
            ApiClient.addSafeHeader(requestBuilder, "X-First-Launch-Time", firstLaunchTime ?: "")

            // Add tracking ID header
            val trackingId = AOLumberjack.getInstance()?.trackingId ?: ""
            // Empty when there is no Lumberjack instance.
            ApiClient.addSafeHeader(requestBuilder, "X-Tracking-Id", trackingId)
        }

        // Build and proceed
        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }
    
}
