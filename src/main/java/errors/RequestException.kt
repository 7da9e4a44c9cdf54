package errors

/** A request to the SDK's server that can't be made or built. */
class RequestException(message: String? = null) : Exception(message)
