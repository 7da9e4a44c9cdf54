package pl

/** The cipher could not encrypt or decrypt the text. */
class EncryptionFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
