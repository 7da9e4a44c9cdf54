package userapi

import com.kakao.sdk.user.UserApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Ends a logout: the stored token is dropped whether or not the server answered, then the callback
 * hears the error, if any.
 */
class LogoutCallbackAdapter(
    private val client: UserApiClient,
    private val callback: (Throwable?) -> Unit,
) : Callback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        client.tokenManagerProvider.manager.token = null
        callback(if (response.isSuccessful) null else retrofit2.HttpException(response))
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        client.tokenManagerProvider.manager.token = null
        callback(t)
    }
}
