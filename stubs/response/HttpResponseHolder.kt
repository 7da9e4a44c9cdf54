// Stands in for an HTTP client library's response (Ktor's, not in the app): the context it runs
// in and its body.
package response

import kotlin.coroutines.CoroutineContext

class HttpResponseHolder(val coroutineContext: CoroutineContext, val content: Any?)
