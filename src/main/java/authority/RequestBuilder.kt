/*
 * Gathers a request's parts in mutable fields, and build turns them into a ServerRequest. Copying
 * from a request maps its exponentialBackOff, tracking and compressionConfig into
 * shouldLogRequest, shouldCloseConnection and shouldAuthenticateRequest, and build passes them
 * back in that order, so copying and rebuilding keeps each flag in its place.
 */
package authority

import android.net.Uri
import app.rest.RestInterceptor
import com.bumptech.glide.manager.q_2
import org.json.JSONObject
import rest.RequestType

/** Builds a [ServerRequest]; made from a request, it starts as a copy of it. */
class RequestBuilder(val uri: Uri, val requestType: RequestType) {
    val headers = LinkedHashMap<String, String>()
    var body: JSONObject? = null
    var contentType = "application/json"
    var timeSpanInSeconds = 10
    var shouldLogRequest = true
    val interceptors = ArrayList<RestInterceptor>()
    var networkDataEncryptionKey = q_2(false, "", "")
    var shouldCloseConnection = false
    var shouldAuthenticateRequest = false

    constructor(request: ServerRequest) : this(request.uri, request.requestType) {
        headers.putAll(request.headers)
        body = request.body
        contentType = request.contentType
        timeSpanInSeconds = request.timeSpanInSeconds
        shouldLogRequest = request.exponentialBackOff
        interceptors.addAll(request.interceptors)
        networkDataEncryptionKey = request.networkDataEncryptionKey
        shouldCloseConnection = request.tracking
        shouldAuthenticateRequest = request.compressionConfig
    }

    fun addHeader(key: String, value: String): RequestBuilder {
        // A second header with the same key replaces the first. The builder is returned so calls
        // can be chained.
        headers[key] = value
        return this
    }

    /**
     * Headers and interceptors are copied, so later changes to the builder don't reach a request
     * already built.
     */
    fun build(): ServerRequest = ServerRequest(
        requestType,
        LinkedHashMap(headers),
        body,
        contentType,
        uri,
        timeSpanInSeconds,
        shouldLogRequest,
        ArrayList(interceptors),
        networkDataEncryptionKey,
        shouldCloseConnection,
        shouldAuthenticateRequest
    )
}
