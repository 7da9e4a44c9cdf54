package request

/**
 * One request to the SDK's server: the base request, what it carries and one more value the kind
 * of request needs (a request id, a debugger session id, the integrations).
 */
class ApiRequest(val base: BaseRequest, val payload: Any?, val extra: Any?) {
    /** The base request is the payload, and [extra] the value the request adds to it. */
    constructor(base: BaseRequest, extra: Any?) : this(base, base, extra)

    val appId: String get() = base.appId

    val networkDataEncryptionKey get() = base.networkDataEncryptionKey
}
