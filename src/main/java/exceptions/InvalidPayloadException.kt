package exceptions

/** A campaign payload that lacks what its kind needs. */
class InvalidPayloadException(message: String) : Exception(message)
