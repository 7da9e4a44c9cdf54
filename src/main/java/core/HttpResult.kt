package core

/** A server's answer: the raw body (null when none was read) and the status code; message carries the request id. */
class HttpResult(val body: String?, val code: Int) {
    var message: Any? = null
}
