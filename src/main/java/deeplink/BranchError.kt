package deeplink

/**
 * Why a deep-link request failed: the message and the client's error code.
 */
class BranchError(val message: String, val code: Int)
