package authority

/**
 * A failed REST client response: its code and error body.
 */
class k(@JvmField val code: Int, @JvmField val body: String) : RestResponse
