// Stand-in for the Kakao SDK's user API (Kakao's API servers are not served): answers as the server
// would for the logged-in token, from the user and service terms the start gives as JSON
// (stub.kakao.user, stub.kakao.serviceTerms); without a token it fails with TokenNotFound.
package com.kakao.sdk.user

import com.google.gson.Gson
import com.kakao.sdk.auth.TokenManagerProvider
import com.kakao.sdk.common.StandInCall
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.User
import com.kakao.sdk.user.model.UserServiceTerms
import retrofit2.Call

class UserApi(private val tokenManagerProvider: TokenManagerProvider) {

    fun logout(): Call<Unit> = StandInCall("/v1/user/logout") {
        requireToken()
    }

    fun serviceTerms(extra: String?, tags: String?): Call<UserServiceTerms> = StandInCall("/v2/user/service_terms") {
        requireToken()
        Gson().fromJson(System.getProperty("stub.kakao.serviceTerms", "{\"id\":0}"), UserServiceTerms::class.java)
    }

    fun getUser(secureResource: Boolean, propertyKeys: String?): Call<User> = StandInCall("/v2/user/me") {
        requireToken()
        Gson().fromJson(System.getProperty("stub.kakao.user", "{\"id\":0}"), User::class.java)
    }

    private fun requireToken() {
        if (tokenManagerProvider.manager.token == null) {
            throw ClientError(ClientErrorCause.TokenNotFound, "authentication tokens don't exist.")
        }
    }
}

class UserApiClient(val api: UserApi, val tokenManagerProvider: TokenManagerProvider) {
    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy {
            val provider = TokenManagerProvider.instance.value
            UserApiClient(UserApi(provider), provider)
        }
    }
}
