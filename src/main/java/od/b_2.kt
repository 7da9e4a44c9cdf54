package od

/**
 * The request as the interceptor chain sees it, with the response so far (none at first).
 */
class b_2(@JvmField val request: sm.f_2, @JvmField val response: Any?)
