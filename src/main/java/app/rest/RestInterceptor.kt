package app.rest

import interceptor.Chain
import result.ResponseProcessor

/** One step of a server call: it may change the request, hand it on with chain.proceed, or answer. */
interface RestInterceptor {
    fun intercept(chain: Chain): ResponseProcessor
}
