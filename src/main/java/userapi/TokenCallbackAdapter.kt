package userapi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a user API answer to the callback: the body, or the error.
 */
class TokenCallbackAdapter<T>(
    private val callback: (T?, Throwable?) -> Unit,
    private val kind: Int,
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            callback(response.body(), null)
        } else {
            callback(null, retrofit2.HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback(null, t)
    }
}
