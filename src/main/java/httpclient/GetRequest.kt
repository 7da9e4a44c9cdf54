/*
 * Sends a GET to the URL with URL-encoded query params and any headers added through chained
 * header calls. It returns the status code with the body text.
 */
package httpclient

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** An HTTP GET of [url] with the query [params] and the headers set on it. */
class GetRequest(val url: String, val params: Map<String, String>) {
    private val headers = LinkedHashMap<String, String>()

    fun header(name: String, value: String): GetRequest {
        // A later value for the same name replaces the earlier one, and insertion order is kept.
        headers[name] = value
        return this
    }

    fun execute(): Response {
        // Encodes each key and value as UTF-8 form text, so {a: "b c"} gives url?a=b+c. With no
        // params the URL is used as given.
        val query = params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        try {
            for ((name, value) in headers) {
                connection.setRequestProperty(name, value)
            }
            val code = connection.responseCode
            // Codes of 400 and above read the error stream, which may be null and then gives a
            // null body.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return Response(code, stream?.bufferedReader()?.use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    class Response(val code: Int, val body: String?)
}
