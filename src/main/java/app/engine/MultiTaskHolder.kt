package app.engine

import com.kakao.sdk.user.UserApiClient

/**
 * The shared Kakao user API client.
 */
object MultiTaskHolder {
    @JvmStatic
    fun userClient(): UserApiClient = UserApiClient.instance
}
