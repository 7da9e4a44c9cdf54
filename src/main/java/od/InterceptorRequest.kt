package od

/**
 * The request as the interceptor chain sees it, with the response so far (none at first).
 */
class InterceptorRequest(@JvmField val request: sm.RestRequest, @JvmField val response: Any?)
