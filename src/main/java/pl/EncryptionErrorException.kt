package pl

/** The key or algorithm given to the cipher is not usable. */
class EncryptionErrorException(message: String, cause: Throwable? = null) : Exception(message, cause)
