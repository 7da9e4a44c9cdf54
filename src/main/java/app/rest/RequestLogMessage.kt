/*
 * Builds a request log line only when invoked, from the tag, the current request's encoded path
 * and request type, and the interceptor name.
 */
package app.rest

import interceptor.Chain

class RequestLogMessage(
    private val tag: String?,
    private val chain: Chain,
    private val interceptorName: String,
    private val type: Int,
) : Function0<String> {
    override fun invoke(): String {
        val nudgeData = chain.getRequest().request
        return "$tag ${nudgeData.uri.encodedPath} ${nudgeData.requestType} $interceptorName"
    }
}
