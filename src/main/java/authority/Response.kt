package authority

/** What a server call answered: a success body, or a failure's status code and error text. */
sealed class Response

/** A 200 or 207 answer and its body. */
class SyncResponse(val payload: String) : Response()

/** Any other answer: the server's status code (or a negative code of the client's) and its body. */
class ServerResponseProcessor(val statusCode: Int, val error: String) : Response()
