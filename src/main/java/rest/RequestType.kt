package rest

/** The HTTP method of a request to the SDK's server. */
enum class RequestType {
    GET,
    POST,
    PUT,
    DELETE
}
