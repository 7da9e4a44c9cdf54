/*
 * Performs the actual HTTP exchange over HttpURLConnection for the request taken from the Chain,
 * and passes the result on through chain.proceed, attached to that same request. intercept opens
 * and configures the connection; addHeaders and addBody write the request; getResponse and
 * readStream turn the reply into a SyncResponse or a ServerResponseProcessor. Connection resets
 * and connect failures become status -1200, which the authority mode of RestAuthInterceptor treats
 * as an unreachable authority, while any other exception yields the chain's default response. The
 * three timing fields are instance state, overwritten on each call and used only in log lines.
 */
package app.rest

import authority.Response
import authority.ServerResponseProcessor
import authority.SyncResponse
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import core.model.SdkInstance
import interceptor.Chain
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import logmessages.CoreUtils
import org.json.JSONObject
import processor.RequestProcessor
import result.ResponseProcessor

/**
 * Make server call and give response
 */
class ServerCallInterceptor : RestInterceptor {

    /**
     * Set when the connection is opened; it starts the connect-to-disconnect interval logged in
     * finally.
     */
    private var connectStart: Long = -1

    private var disconnectTime: Long = -1

    /**
     * Set only in getResponse, so when a call fails before reading, the last log line uses the
     * value from an earlier call or -1.
     */
    private var streamReadTime: Long = -1

    override fun intercept(chain: Chain): ResponseProcessor {
        chain.log(tag = TAG, message = "intercept(): Will try server call ")
        var openedConnection: HttpURLConnection? = null
        try {
            with(chain.getRequest().request) {
                val request = this
                val urlString = this.uri.toString()
                val url = URL(urlString)
                val headers = this.headers
                chain.log(tag = TAG, message = "intercept(): Request url: $urlString")
                connectStart = System.currentTimeMillis()
                chain.log(tag = TAG, message = "intercept(): Connection opened: $connectStart")
                val connection =
                    if ("https" == this.uri.scheme) {
                        // The connection is wrapped by the performance monitoring library, and the
                        // cast to the HTTPS or plain type follows the URI scheme.
                        FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
                    } else {
                        FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    }
                openedConnection = connection

                addHeaders(chain = chain, connection = connection, headers = headers)

                (chain.getSdkInstance() as SdkInstance).let {
                    // The close header is set only when connection caching is turned off in the
                    // network config and the request's tracking flag is set.
                    if (it.initConfig.networkRequestConfig.shouldCacheConnection.not() &&
                        request.tracking
                    ) {
                        chain.log(
                            tag = TAG,
                            message = "setting connection close header"
                        )
                        // ask the server to close the connection once the response is sent
                        connection.setRequestProperty("Connection", "close")
                    }
                }

                // Set after addHeaders, so it replaces any Content-type from the header map;
                // addBody replaces it again with application/json when a body is written.
                connection.setRequestProperty("Content-type", request.contentType)
                connection.requestMethod = request.requestType.toString()
                // timeSpanInSeconds is converted to milliseconds, so 30 gives a 30000 ms limit for
                // connecting and again for reading.
                val timeout = 1000 * request.timeSpanInSeconds
                connection.connectTimeout = timeout
                connection.readTimeout = timeout

                // The body is compressed only when the header map's Content-Encoding value is
                // exactly "gzip"; this comparison is case sensitive.
                val isGzipEnabled = headers["Content-Encoding"] == "gzip"
                request.body?.let {
                    // length() counts the JSON object's keys, so an empty object sends no body at
                    // all.
                    if (it.length() > 0) {
                        addBody(
                            chain = chain,
                            connection = connection,
                            body = it,
                            gzip = isGzipEnabled
                        )
                    }
                }

                val responseObj = getResponse(chain = chain, connection = connection)
                // The server's reply, success or error, is attached to the same request and handed
                // on, so later steps see it as the request's response.
                return chain.proceed(RequestProcessor(request, responseObj))
            }
        } catch (throwable: Throwable) {
            chain.log(tag = TAG, message = "intercept(): ", t = throwable)

            // A reset connection is reported as status -1200 so that the authority interceptor can
            // block this host and try another.
            if (throwable is SocketException && throwable.message?.equals("Connection reset") == true) {
                return ResponseProcessor(
                    response = ServerResponseProcessor(
                        statusCode = -1200,
                        error = throwable.message ?: ""
                    )
                )
            }
            val msg = throwable.message
            // Failed connection attempts whose message starts with "Failed to connect" also map to
            // -1200; any other exception, including a timeout, falls through to the default
            // response.
            if (throwable is ConnectException && (msg != null && msg.startsWith("Failed to connect"))
            ) {
                return ResponseProcessor(
                    response = ServerResponseProcessor(
                        statusCode = -1200,
                        error = throwable.message ?: ""
                    )
                )
            }

            return Chain.getDefaultResponseProcessor()
        } finally {
            // Runs on every path, including the early returns in the catch; the connection is null
            // when the failure came before it was opened.
            openedConnection?.disconnect()
            disconnectTime = System.currentTimeMillis()
            chain.log(
                tag = TAG,
                message =
                "intercept(): Connection disconnected: $disconnectTime milliseconds"
            )

            chain.log(
                tag = TAG,
                message =
                "intercept(): Connect to disconnect time: ${disconnectTime - connectStart} milliseconds"
            )
            chain.log(
                tag = TAG,
                message =
                "intercept(): Connection Stream read to disconnected time: ${disconnectTime - streamReadTime} milliseconds"
            )
        }
    }

    /**
     * Adds the [headers] to the request through the connection [connection]
     */
    private fun addHeaders(
        chain: Chain,
        connection: HttpURLConnection,
        headers: Map<String, String>,
    ) {
        // Uses addRequestProperty, so the map's values are added to the request; properties set
        // later with setRequestProperty replace any of the same name.
        for ((key, value) in headers.entries) {
            // the authorization token is not written to the log
            val loggedValue = if (key.equals("Authorization", true)) "****" else value
            chain.log(tag = TAG, message = "addHeaders() $key : $loggedValue")
            connection.addRequestProperty(key, value)
        }
    }

    /**
     * Add body if any in the request [body] for through the connection [connection]
     */
    private fun addBody(
        chain: Chain,
        connection: HttpURLConnection,
        body: JSONObject,
        gzip: Boolean
    ) {
        // Enabling output and fetching outputStream before the body is encoded means the
        // connection is already open when encoding starts.
        connection.doOutput = true
        connection.setRequestProperty("Accept-Charset", "UTF-8")
        connection.setRequestProperty("Content-type", "application/json")
        val outputStream = connection.outputStream

        // The indented form is built only for the log; the bytes sent come from the compact
        // toString() below.
        val bodyString = body.toString(4)
        chain.log(tag = TAG, message = "addBody(): Request Body: \n $bodyString")

        var bytes = body.toString().toByteArray(charset = Charset.forName("UTF-8"))
        if (gzip) {
            chain.log(
                tag = TAG,
                message = "addBody(): Request Body: Encoding Request Body With Gzip"
            )
            var gzipStream: GZIPOutputStream? = null
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                // The gzip stream is closed before toByteArray, because closing writes the gzip
                // trailer that the server needs to decode the body.
                gzipStream = GZIPOutputStream(byteArrayOutputStream)
                gzipStream.write(bytes)
                gzipStream.flush()
                gzipStream.close()
                bytes = byteArrayOutputStream.toByteArray()
            } catch (throwable: Throwable) {
                // Wrapping as IOException sends the failure to intercept's catch, which returns
                // the default response for it.
                throw IOException(throwable)
            } finally {
                try {
                    // Any error from this second close is ignored, since the compressed bytes were
                    // already taken or the original error is already being thrown.
                    gzipStream?.close()
                } catch (ignored: Throwable) {
                }
            }
        }
        outputStream.write(bytes)
        outputStream.close()
    }

    /**
     * Return Response object [Response] for the request
     */
    private fun getResponse(chain: Chain, connection: HttpURLConnection): Response {

        // Reading responseCode sends the request and waits for the status line.
        val responseCode = connection.responseCode
        // Only 200 and 207 count as success; every other code, including other 2xx codes, is read
        // from the error stream and returned as an error.
        val isSuccessCode = responseCode == 200 || responseCode == 207

        val responseString = if (isSuccessCode) {
            var inputStream: InputStream = connection.inputStream
            // contentEncoding may be null; the case-insensitive equals then returns false, and the
            // stream is read as plain text.
            if (connection.contentEncoding.equals(
                    "gzip",
                    true
                )
            ) {
                chain.log(
                    tag = TAG,
                    message =
                    "getInputStream(): Decoding Request Body With Gzip"
                )
                inputStream = GZIPInputStream(inputStream)
            }
            readStream(inputStream).also {
                chain.log(
                    tag = TAG,
                    message =
                    "getResponse(): Code: $responseCode body: \n ${CoreUtils.formatForLog(
                        it
                    )}"
                )
            }
        } else {
            // The error stream can be null when the server sent no body, in which case the error
            // text is an empty string.
            var errorStream: InputStream? = connection.errorStream
            if (errorStream != null && connection.contentEncoding.equals(
                    "gzip",
                    true
                )
            ) {
                chain.log(
                    tag = TAG,
                    message =
                    "getInputStream(): Decoding Request Body With Gzip"
                )
                errorStream = GZIPInputStream(errorStream)
            }
            (errorStream?.let { readStream(it) } ?: "").also {
                chain.log(
                    tag = TAG,
                    message =
                    "getResponse(): Code: $responseCode body: \n ${CoreUtils.formatForLog(
                        it
                    )}",
                    t = null
                )
            }
        }
        streamReadTime = System.currentTimeMillis()
        chain.log(
            tag = TAG,
            message =
            "getResponse(): Connection Response stream read complete: ${streamReadTime})}"
        )
        // For example, a 404 with body "not found" becomes ServerResponseProcessor(404, "not
        // found"), while a 200 carries its body as the SyncResponse payload.
        return if (isSuccessCode) SyncResponse(payload = responseString) else {
            ServerResponseProcessor(statusCode = responseCode, error = responseString)
        }
    }

    /**
     * Joins the lines without their separators, so "a\nb" becomes "ab"; the reader decodes with
     * the platform default charset, and use closes the stream when reading ends or fails.
     */
    private fun readStream(inputSteam: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputSteam))
        val textBuilder = StringBuilder()
        inputSteam.use {
            var line: String? = reader.readLine()
            while (line != null) {
                textBuilder.append(line)
                line = reader.readLine()
            }
        }
        return textBuilder.toString()
    }

    companion object {
        private val TAG = "Core_RestClient_CallServerInterceptor"
    }
}
