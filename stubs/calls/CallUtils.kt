// Stands in for an HTTP client library's call helpers (Ktor's, not in the app): save() reads a
// response's body into memory so it outlives the connection.
package calls

import client.HttpClientCall
import java.io.InputStream
import response.HttpResponseHolder

object CallUtils {
    suspend fun save(call: HttpClientCall): HttpClientCall {
        val body = when (val content = call.response.content) {
            is InputStream -> content.use { it.readBytes() }
            else -> content
        }
        return HttpClientCall(HttpResponseHolder(call.response.coroutineContext, body))
    }
}
