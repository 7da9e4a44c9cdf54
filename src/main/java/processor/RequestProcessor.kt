package processor

import authority.Response
import authority.ServerRequest

/** What one interceptor hands the next: the request and, once the server answered, its response. */
class RequestProcessor(val request: ServerRequest, val response: Response? = null)
