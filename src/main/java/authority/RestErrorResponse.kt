package authority

/**
 * A failed REST client response: its code and error body.
 */
class RestErrorResponse(@JvmField val code: Int, @JvmField val body: String) : RestResponse
