package interceptor

import app.rest.RestInterceptor
import authority.ServerResponseProcessor
import core.model.SdkInstance
import processor.RequestProcessor
import result.ResponseProcessor

/**
 * The interceptors of one server call, in order. The interceptor at [index] gets this chain;
 * proceed hands the request on to the next one, and after the last it comes back as the answer.
 */
class Chain(
    private val interceptors: List<RestInterceptor>,
    private val index: Int,
    private val request: RequestProcessor,
    private val sdkInstance: SdkInstance
) {
    fun getRequest(): RequestProcessor = request

    fun getSdkInstance(): SdkInstance = sdkInstance

    fun proceed(request: RequestProcessor): ResponseProcessor {
        val next = index + 1
        if (next >= interceptors.size) {
            return ResponseProcessor(request.response ?: (getDefaultResponseProcessor().response))
        }
        return interceptors[next].intercept(Chain(interceptors, next, request, sdkInstance))
    }

    /** Logs for the request unless it was built with logging off. */
    fun log(tag: String, message: String, t: Throwable? = null) {
        if (!request.request.exponentialBackOff) return
        sdkInstance.logger.log(if (t == null) 5 else 1, t) { "$tag $message" }
    }

    companion object {
        /** The answer of a call that failed before the server could answer. */
        @JvmStatic
        fun getDefaultResponseProcessor(): ResponseProcessor = ResponseProcessor(ServerResponseProcessor(-100, ""))
    }
}
