// Stands in for an HTTP client library's client (Ktor's, not in the app): it has no engine here,
// so executing a request fails as a connection would.
package client

import http.ViewEvent
import java.io.IOException
import response.HttpResponseHolder

class HttpClient {
    suspend fun execute(builder: ViewEvent): HttpClientCall =
        throw IOException("No HTTP engine to reach ${builder.url}")
}

/** A request and its response. */
class HttpClientCall(val response: HttpResponseHolder)
