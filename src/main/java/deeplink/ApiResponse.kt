package deeplink

/** A deep-link server response: the status code and the parsed JSON body, when there was one. */
class ApiResponse(val code: Int) {
    var body: Any? = null
}
