package exception

/** The account or the SDK is disabled, so the call is not made. */
class SdkDisabledException(message: String) : Exception(message)
