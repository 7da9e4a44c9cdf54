package auth

import api.ApiFactory
import okhttp3.OkHttpClient
import sdkconfig.StreamCloser

/**
 * The client of Kakao's API host for calls made with the logged-in token.
 */
val ApiFactory.kapiWithOAuth by lazy {
    ApiFactory.withClient("https://${StreamCloser.hosts.kapi}", OkHttpClient.Builder())
}
