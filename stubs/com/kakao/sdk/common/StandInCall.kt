// Stand-in for a Retrofit call to Kakao's API servers (they are not served): the answer is worked out
// here, on the main thread, and handed to the callback as a Retrofit response or failure.
package com.kakao.sdk.common

import android.os.Handler
import android.os.Looper
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StandInCall<T>(private val path: String, private val answer: () -> T) : Call<T> {
    private var executed = false
    private var canceled = false

    override fun execute(): Response<T> {
        executed = true
        return Response.success(answer())
    }

    override fun enqueue(callback: Callback<T>) {
        executed = true
        Handler(Looper.getMainLooper()).post {
            val response = try {
                Response.success(answer())
            } catch (t: Throwable) {
                callback.onFailure(this, t)
                return@post
            }
            callback.onResponse(this, response)
        }
    }

    override fun isExecuted(): Boolean = executed

    override fun cancel() {
        canceled = true
    }

    override fun isCanceled(): Boolean = canceled

    override fun clone(): Call<T> = StandInCall(path, answer)

    override fun request(): Request = Request.Builder().url("https://kapi.kakao.com$path").build()

    override fun timeout(): Timeout = Timeout.NONE
}
