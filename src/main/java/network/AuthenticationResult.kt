package network

/** The answer of the device authentication: the response code and the token it gave. */
class AuthenticationResult(val responseCode: Int, val token: String?, val isSuccess: Boolean)
