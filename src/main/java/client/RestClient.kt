package client

import authority.Response
import authority.ServerRequest
import core.model.SdkInstance
import interceptor.Chain
import processor.RequestProcessor

/** Runs a request through its interceptors; the server call itself is one of them. */
class RestClient(private val request: ServerRequest, private val sdkInstance: SdkInstance) {
    fun execute(): Response {
        val interceptors = request.interceptors
        if (interceptors.isEmpty()) {
            return Chain.getDefaultResponseProcessor().response
        }
        return interceptors[0].intercept(Chain(interceptors, 0, RequestProcessor(request, null), sdkInstance)).response
    }
}
