package app.rest

import bf.QueryParams
import od.NudgeDisplayListener
import authority.Request

/**
 * The message is built lazily, so request fields are read only if the logger actually evaluates
 * it.
 */
class RequestLogMessage(
    private val tag: String?,
    private val chain: QueryParams,
    private val interceptorName: String,
    private val type: Int,
) : Function0<String> {
    override fun invoke(): String {
        val nudgeData = (chain.interceptorRequest as NudgeDisplayListener).request as Request
        return "$tag ${nudgeData.uri.encodedPath} ${nudgeData.requestType} $interceptorName"
    }
}
