/*
 * Builds Retrofit clients from a base URL and an OkHttp client builder, which is built anew on
 * each call.
 */
package api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import sdkconfig.StreamCloser

/**
 * The Retrofit clients of Kakao's API host.
 */
object ApiFactory {
    /**
     * Built once, on the first read, and then reused.
     */
    @JvmStatic
    val kapi: Retrofit by lazy { withClient("https://${StreamCloser.hosts.kapi}", OkHttpClient.Builder()) }

    @JvmStatic
    fun withClient(url: String, clientBuilder: OkHttpClient.Builder): Retrofit =
        Retrofit.Builder().baseUrl(url).client(clientBuilder.build()).build()
}
