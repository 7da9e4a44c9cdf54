package failures

/** A request that failed before the server answered; errorCode tells why (-111 timeout, -113 connection, -120 interrupted). */
class RemoteCallException(val errorCode: Int) : Exception("Remote call failed: $errorCode")
